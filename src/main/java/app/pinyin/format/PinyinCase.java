package app.pinyin.format;

/** Letter case of a reading. */
public enum PinyinCase {
    LOWERCASE, UPPERCASE
}
