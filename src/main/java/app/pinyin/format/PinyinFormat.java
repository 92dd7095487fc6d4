package app.pinyin.format;

/** The output format PinyinLookup.toPinyin applies to the readings it finds. */
public class PinyinFormat {
    private PinyinStyle style = PinyinStyle.WITH_U_AND_COLON;
    private PinyinTone tone = PinyinTone.WITH_TONE_NUMBER;
    private PinyinCase letterCase = PinyinCase.LOWERCASE;

    public PinyinStyle getStyle() {
        return style;
    }

    public PinyinTone getTone() {
        return tone;
    }

    public PinyinCase getCase() {
        return letterCase;
    }
}
