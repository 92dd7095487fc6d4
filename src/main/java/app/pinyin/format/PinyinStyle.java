package app.pinyin.format;

/** How the u-umlaut of a reading is written: "u:" as in the table, "v", or "ü". */
public enum PinyinStyle {
    WITH_U_AND_COLON, WITH_V, WITH_U_UNICODE
}
