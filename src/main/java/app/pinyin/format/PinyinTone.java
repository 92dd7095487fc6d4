package app.pinyin.format;

/** Whether a reading keeps its tone digit. */
public enum PinyinTone {
    WITH_TONE_NUMBER, WITHOUT_TONE
}
