/*
 * Named tag that groups channel entries, held as a list of strings.
 */
package com.norlelor.data.carousel;

import java.util.List;

public class CarouselTag {
    private String name;
    private List<String> channels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getChannels() {
        return channels;
    }

    /**
     * The list is stored by reference, so later changes through the caller's list show up here.
     */
    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    @Override
    public String toString() {
        // Each channel is followed by a comma, so ["a","b"] prints as channels=[a,b,]. A null list
        // prints as channels=[].
        StringBuilder sb = new StringBuilder();

        sb.append("CarouselTag@").append(Integer.toHexString(hashCode()));
        sb.append("{name=").append(name);
        sb.append(",channels=[");
        if (channels != null) {
            for (String channel : channels) {
                sb.append(channel).append(",");
            }
        }
        sb.append("]}");

        return sb.toString();
    }
}
