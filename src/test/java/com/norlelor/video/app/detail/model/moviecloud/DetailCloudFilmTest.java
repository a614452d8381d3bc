package com.norlelor.video.app.detail.model.moviecloud;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cloud-cinema film of the presale panel: prices from the ticket's presale structure (0
 * without one), the discount deadline shown only when one is set, and the reservation made on the
 * warm-up film first.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailCloudFilmTest {

    @Test
    public void presalePricesDeadlineAndReservation() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        DetailCloudFilm film = new DetailCloudFilm("Blue Harbour");
        assertEquals(0, film.getPreSalePrice());
        assertFalse(film.hasDiscountDeadline());

        Album positive = new Album();
        positive.name = "Blue Harbour";
        positive.tvQid = "200401";
        positive.pHeat = 1;
        film.setPositiveFilm(positive);
        assertEquals("200401", film.getSubscribeQpId());
        Album trailer = new Album();
        trailer.tvQid = "900401";
        film.setIncomingFilm(trailer);
        assertEquals("900401", film.getSubscribeQpId());
        assertTrue(film.isPreHeatMovie());

        CloudContentBuyInfo.CloudContentBuyInfoData buyInfo = new CloudContentBuyInfo.CloudContentBuyInfoData();
        CloudContentBuyInfo.VodProduct4PresellStructureRes presell = new CloudContentBuyInfo.VodProduct4PresellStructureRes();
        presell.setPrice(1990);
        presell.setCostPrice(1990);
        presell.setOriginPrice(2990);
        buyInfo.setVodProduct4PresellStructureRes(presell);
        CloudContentBuyInfo.Product product = new CloudContentBuyInfo.Product();
        long deadline = 1893456000000L;
        product.setDiscountDeadline(String.valueOf(deadline));
        buyInfo.setProduct(product);
        film.setBuyInfo(buyInfo);

        assertEquals(1990, film.getPreSalePrice());
        assertEquals(0, film.getOnSalePrice());
        assertTrue(film.hasDiscountDeadline());
        String day = new SimpleDateFormat("MM\u6708dd\u65e5", Locale.getDefault()).format(new Date(deadline));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.detail_cloud_movie_discount_deadline_text, day),
                film.getDiscountDeadLineText());
        // The buy button's texts: prices in hundredths shown as amounts, none for no price, and the
        // discount deadline as subtitle while the non-VIP price is below the original one.
        assertEquals("19.9", DetailCloudFilmUtilsKt.getPreSalePrice(film));
        assertEquals("", DetailCloudFilmUtilsKt.getOnSalePrice(film));
        assertEquals(film.getDiscountDeadLineText(), DetailCloudFilmUtilsKt.getBuyBtnPreSaleSubTitle(film));
    }
}
