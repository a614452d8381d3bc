// Stand-in for the TV voice SDK (com.norlelor.tv.voice.service, an outside library): how a keyword
// is matched.
package com.norlelor.tv.voice.service;

public enum KeyWordType {
    DEFAULT, FUZZY
}
