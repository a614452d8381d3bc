package com.norlelor.video.app.player.business.recommend.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of "api/ai/bonus/guide": bonus entries of [tag, seconds]; tag 1 marks the feature's end
 * (the tail time FilmNotifyRecommendStrategy shows its panel at).
 */
public class AIRecommendTailerData implements Serializable {
    public List<List<Integer>> bonus;

    @Override
    public String toString() {
        return "AIRecommendTailerData{bonus=" + bonus + "}";
    }
}
