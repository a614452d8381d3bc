/*
 * Keeps the typed text in a StringBuilder that each keyboard press edits through onKeyClick.
 * onInputChanged then shows the text, passes it to the result fragment, and asks SearchInteractor
 * for suggestions, or for hot words when the text is empty. Server replies are posted to the UI
 * thread and checked against the current input before they fill the suggestion list, whose rows
 * search when clicked. Down key events reach the result fragment before normal dispatch, and
 * getFocusState, isOnlyResultMode and getResultFragment expose the page's state to the result
 * side.
 */
package com.norlelor.video.app.epg.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchDataUtils;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.HotWordCard;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.data.SuggestCard;
import com.norlelor.video.app.epg.ui.search.fragment.SearchResultFragment;
import com.norlelor.video.app.epg.ui.search.interactor.SearchInteractor;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.app.epg.ui.search.widget.FullKeyboardView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.search.model.HotWordsResult;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page (route "/search/main"): a full keyboard types the letters, the suggestions for
 * them (the hot words while nothing is typed) come from the server and the results of the typed
 * text or a chosen word fill the result half. Opened with a "keyword" extra (a voice or outside search), the results alone fill
 * the page.
 */
public class QSearchActivity extends QBaseActivity {
    private static final String TAG = "QSearchActivity";
    /**
     * Keyboard position i below KEYS.length() types KEYS.charAt(i); position 36 is the clear key
     * and 37 the delete key, as initKeyboard adds them in that order.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private final SearchInteractor interactor = new SearchInteractor();
    /**
     * The only record of the typed text; late suggestion and hot-word replies are compared with it
     * before they are shown.
     */
    private final StringBuilder input = new StringBuilder();
    private SearchResultFragment resultFragment;
    private TextView inputView;
    private LinearLayout suggestList;
    private View leftPanel;
    private View resultContainer;
    /**
     * Set once in onCreate from the keyword extra and not changed afterwards.
     */
    private boolean onlyResultMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        leftPanel = findViewById(R.id.search_left_panel);
        inputView = (TextView) findViewById(R.id.search_input);
        suggestList = (LinearLayout) findViewById(R.id.search_suggest_list);
        resultContainer = findViewById(R.id.search_result_container);
        FullKeyboardView keyboard = (FullKeyboardView) findViewById(R.id.search_full_keyboard);
        initKeyboard(keyboard);
        String keyword = getIntent().getStringExtra("keyword");
        // A missing or empty keyword leaves the page in keyboard mode.
        onlyResultMode = !TextUtils.isEmpty(keyword);
        resultFragment = new SearchResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString(SearchResultFragment.ARG_KEYWORD, keyword);
        resultFragment.setArguments(arguments);
        // commitNow attaches the fragment at once, so resultFragment is ready before any key press
        // reaches onInputChanged.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_result_container, resultFragment).commitNow();
        if (onlyResultMode) {
            // In result-only mode no hot words are requested and no keyboard pingback is sent.
            leftPanel.setVisibility(View.GONE);
        } else {
            // The page opens with the focus on the keyboard's first key.
            keyboard.getChildAt(0).requestFocus();
            SearchPingback.sendKeyboardShow();
            requestHotWords();
        }
    }

    /** Letters and digits, then the clear and delete keys. */
    private void initKeyboard(FullKeyboardView keyboard) {
        int size = ResourceUtil.getDimen(R.dimen.search_key_size);
        for (int i = 0; i < KEYS.length(); i++) {
            keyboard.addView(key(String.valueOf(KEYS.charAt(i))), new ViewGroup.LayoutParams(size, size));
        }
        // Clear and delete are three keys wide and one high; each letter or digit key is square.
        keyboard.addView(key(getString(R.string.search_key_clear)), new ViewGroup.LayoutParams(size * 3, size));
        keyboard.addView(key(getString(R.string.search_key_delete)), new ViewGroup.LayoutParams(size * 3, size));
        keyboard.setOnWidgetStatusListener(new FullKeyboardView.WidgetStatusListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                onKeyClick(position);
            }
        });
    }

    /**
     * Also builds the rows of the suggestion and hot-word lists, which then reset the gravity.
     */
    private TextView key(String text) {
        TextView key = new TextView(this);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setFocusable(true);
        key.setFocusableInTouchMode(true);
        key.setBackgroundResource(R.drawable.search_button_bg);
        key.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        return key;
    }

    private void onKeyClick(int position) {
        // Example: position 2 appends 'C'; position 36 empties the text; position 37 drops the
        // last letter, and on empty text does nothing but still calls onInputChanged.
        if (position < KEYS.length()) {
            input.append(KEYS.charAt(position));
        } else if (position == KEYS.length()) {
            input.setLength(0);
            SearchPingback.sendKeyboardClear();
        } else if (input.length() > 0) {
            input.setLength(input.length() - 1);
            SearchPingback.sendKeyboardDelete();
        }
        onInputChanged();
    }

    /** The typed text is shown, its suggestions requested and its results searched. */
    private void onInputChanged() {
        final String text = input.toString();
        inputView.setText(text);
        // Every change is searched, the empty text included.
        resultFragment.search(text, new QueryInfo(text));
        if (text.isEmpty()) {
            requestHotWords();
            return;
        }
        interactor.requestSuggest(new Observer<SuggestResult, ApiException>() {
            @Override
            public void onSubscribe(Observable<SuggestResult, ApiException> observable) {
            }

            @Override
            public void onComplete(SuggestResult result) {
                DataResource<List<SuggestCard>> data = SearchDataUtils.toSuggestResource(1, result);
                // A missing reply becomes an empty list, which still clears the old rows in
                // showSuggestions.
                final List<SuggestCard> cards = data == null || data.getData() == null ? new ArrayList<SuggestCard>() : data.getData();
                // The rows are views, so they are built on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSuggestions(text, cards);
                    }
                });
            }

            @Override
            public void onError(ApiException error) {
                // On failure the rows already shown stay.
                LogUtils.w(TAG, "suggestions failed: ", error);
            }
        }, text);
    }

    /** The hot words, shown while nothing is typed; choosing one searches it. */
    private void requestHotWords() {
        interactor.requestHotWords(new Observer<HotWordsResult, ApiException>() {
            @Override
            public void onSubscribe(Observable<HotWordsResult, ApiException> observable) {
            }

            @Override
            public void onComplete(HotWordsResult result) {
                final List<HotWordCard> words = SearchDataUtils.toHotWordResource(1, result).getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null word list is shown as an empty one, which clears the rows.
                        showHotWords(words == null ? new ArrayList<HotWordCard>() : words);
                    }
                });
            }

            @Override
            public void onError(ApiException error) {
                LogUtils.w(TAG, "hot words failed: ", error);
            }
        });
    }

    private void showHotWords(List<HotWordCard> words) {
        // Hot words that arrive after typing began are dropped, so they never replace the
        // suggestions.
        if (input.length() > 0) {
            return;
        }
        suggestList.removeAllViews();
        List<QueryInfo> shown = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            final HotWordCard word = words.get(i);
            // The word's index in the list, reported by its click pingback.
            final int pos = i;
            TextView view = key(word.getKeyword());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchPingback.sendKeywordClick(pos, word);
                    // The hot word itself is searched, with the word as its query info.
                    resultFragment.search(word.getKeyword(), word);
                }
            });
            suggestList.addView(view);
            shown.add(word);
        }
        // The show pingback goes out only when at least one word is shown.
        if (!shown.isEmpty()) {
            SearchPingback.sendHotwordsShow(shown);
        }
    }

    /** The suggestions of the text (if it is still the one typed); choosing one searches it. */
    private void showSuggestions(String text, List<SuggestCard> cards) {
        // Example: the reply for AB arrives after C was typed; AB differs from ABC, so it is
        // dropped and only the reply for ABC can fill the list.
        if (!text.equals(input.toString())) {
            return;
        }
        suggestList.removeAllViews();
        List<QueryInfo> shown = new ArrayList<>();
        for (final SuggestCard card : cards) {
            TextView view = key(card.getKeyword());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click searches the current typed text, with the chosen card as its query
                    // info.
                    SearchPingback.sendSuggestQueryClick(input.toString());
                    resultFragment.search(input.toString(), card);
                }
            });
            suggestList.addView(view);
            shown.add(card);
        }
        if (!shown.isEmpty()) {
            SearchPingback.sendSuggestShow(shown);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events go to the fragment, and every event still goes through the normal
        // dispatch.
        if (resultFragment != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            resultFragment.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /** Whether the results alone fill the page (opened with a keyword). */
    public boolean isOnlyResultMode() {
        return onlyResultMode;
    }

    /** Where the focus is, as the result cards ask (SearchResultView's FOCUS_ states). */
    public int getFocusState() {
        // Result-only mode reports FOCUS_NONE; otherwise any focus outside the result container
        // counts as FOCUS_KEYBOARD.
        if (onlyResultMode) {
            return SearchResultView.FOCUS_NONE;
        }
        return resultContainer.hasFocus() ? SearchResultView.FOCUS_RESULT : SearchResultView.FOCUS_KEYBOARD;
    }

    public SearchResultFragment getResultFragment() {
        return resultFragment;
    }

    @Override
    protected void onDestroy() {
        // The interactor that serves the suggestion and hot-word requests is released before the
        // activity itself is destroyed.
        interactor.release();
        super.onDestroy();
    }
}
