package com.telvalix.xzmlistinput.Tool;

/**
 * 中英文符号转换: one table of signs, CN[i] matching EN[i], read one way or the other. Where a
 * sign stands twice in EN, English to Chinese takes its first partner.
 */
public class ReplaceFuActivity extends ConvertActivity {
    static final String CN = "，。！？：；“”‘’（）【】《》、";
    static final String EN = ",.!?:;\"\"''()[]<>,";

    @Override
    protected String[] labels() {
        return new String[]{"中文符号转英文", "英文符号转中文"};
    }

    @Override
    protected String convert(String text, int which) {
        String from = which == 0 ? CN : EN;
        String to = which == 0 ? EN : CN;
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            int i = from.indexOf(c);
            out.append(i < 0 ? c : to.charAt(i));
        }
        return out.toString();
    }
}
