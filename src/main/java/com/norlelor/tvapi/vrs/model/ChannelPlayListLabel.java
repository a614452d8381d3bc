package com.norlelor.tvapi.vrs.model;

public class ChannelPlayListLabel {
}
