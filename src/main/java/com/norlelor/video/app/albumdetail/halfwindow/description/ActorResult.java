package com.norlelor.video.app.albumdetail.halfwindow.description;

/**
 * The cast of an album as the full description's star list shows it: one entry a person, with
 * the role played in the programme (director, host, guest, speaker, or an actor) and the
 * characters played.
 */
public class ActorResult {
    public static class ActorInfo {
        /** The person's id (0 when the cast gives only a name). */
        public long id;
        public String name = "";
        public String pic = "";
        /** "director", "host", "guest", "speaker", or "actor". */
        public String role = "";
        public String characters = "";
    }
}
