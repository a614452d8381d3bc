package com.norlelor.video.app.albumdetail.program.label

/**
 * The place of each label of the programme info: labels are kept in this order, so a label that
 * arrives late (theatre, rank, subscribe count, presale, trailer) is inserted before the first
 * label of a later priority. The first group is the main label row, the rest the short
 * description row.
 */
enum class LabelShowPriority {
    LABEL_PRESALE,
    LABEL_TRAILER,
    LABEL_PAYMENT,
    LABEL_SCORE,
    LABEL_HEAT,
    LABEL_THEATER,
    LABEL_RANK_LIST,
    LABEL_SUBSCRIBE_COUNT,
    LABEL_ONLINE_TIME,

    LABEL_YEAR,
    LABEL_LENGTH,
    LABEL_TOTAL,
    LABEL_UPDATE_COUNT,
    LABEL_CONTENT,
    LABEL_DIVIDER
}
