// Stand-in server for the app's backend, for tests and local runs: the words the stand-in server
// writes. The AI's reply is built from the user's text (its language, its mood words, whether it
// asks, the nickname, the city and weather); greetings from the hour, the nickname and the
// weather; the polished transcript from the raw one. Deterministic, so tests can predict it.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Composer {

    private Composer() {
    }

    private static final String[][] MOODS_ZH = {
            {"难过", "难过"}, {"伤心", "难过"}, {"想哭", "难过"}, {"哭", "难过"}, {"失落", "失落"},
            {"累", "累"}, {"疲惫", "累"}, {"困", "累"}, {"焦虑", "焦虑"}, {"紧张", "紧张"},
            {"担心", "担心"}, {"害怕", "害怕"}, {"烦", "烦"}, {"压力", "有压力"}, {"孤独", "孤单"},
            {"孤单", "孤单"}, {"生气", "生气"}, {"委屈", "委屈"},
    };
    private static final String[] HAPPY_ZH = {"开心", "高兴", "快乐", "哈哈", "太好了", "好消息", "幸福", "棒"};
    private static final String[] SLEEP_ZH = {"失眠", "睡不着", "睡不好", "熬夜", "做梦"};
    private static final String[] HELLO_ZH = {"你好", "早上好", "晚上好", "中午好", "下午好", "嗨", "在吗", "哈喽"};
    private static final String[][] MOODS_EN = {
            {"sad", "sad"}, {"cry", "sad"}, {"down", "down"}, {"tired", "tired"}, {"exhausted", "tired"},
            {"anxious", "anxious"}, {"nervous", "nervous"}, {"worried", "worried"}, {"stress", "stressed"},
            {"lonely", "lonely"}, {"angry", "angry"}, {"upset", "upset"},
    };
    private static final String[] HAPPY_EN = {"happy", "glad", "great", "awesome", "excited", "good news"};
    private static final String[] SLEEP_EN = {"insomnia", "can't sleep", "cannot sleep", "sleepless", "nightmare"};
    private static final String[] HELLO_EN = {"hello", "hi", "hey", "good morning", "good evening"};

    /** The AI's answer to [text]. */
    public static String reply(String nickname, String text, String city, String weather) {
        String t = text == null ? "" : text.trim();
        String q = shorten(t, 18);
        boolean zh = hasCjk(t) || t.isEmpty();
        String lower = t.toLowerCase(Locale.ROOT);
        String name = nickname == null || nickname.isBlank() ? "" : nickname.trim();
        if (zh) {
            String call = name.isEmpty() ? "" : "，" + name;
            String mood = find(MOODS_ZH, t);
            if (mood != null) {
                return "「" + q + "」……听起来你现在有些" + mood + call + "。我在这儿陪着你，愿意多说说是什么让你这样吗？";
            }
            if (any(SLEEP_ZH, t)) {
                return "「" + q + "」——睡不好真的很磨人" + call + "。要不要试试白噪音，或者和我聊聊睡前在想些什么？";
            }
            if (any(HAPPY_ZH, t)) {
                return "「" + q + "」！真为你高兴" + call + "。是什么让这件事这么好？";
            }
            if (any(HELLO_ZH, t)) {
                String sky = city != null && weather != null && !city.isBlank() && !weather.isBlank()
                        ? city + "今天" + weather + "，" : "";
                return "你好呀" + call + "！" + sky + "今天想和我聊点什么？";
            }
            if (t.endsWith("?") || t.endsWith("？") || t.endsWith("吗")) {
                return "你问「" + q + "」。我想先听听你自己的想法" + call + "，你心里更偏向哪一种？";
            }
            return "我听到你说「" + q + "」" + call + "。能再多讲一点吗？我想更懂你此刻的感受。";
        }
        String call = name.isEmpty() ? "" : ", " + name;
        String mood = findWord(MOODS_EN, lower);
        if (mood != null) {
            return "\"" + q + "\"... it sounds like you feel " + mood + " right now" + call + ". I'm here with you. Would you tell me more about it?";
        }
        if (any(SLEEP_EN, lower)) {
            return "\"" + q + "\" - poor sleep really wears you down" + call + ". Shall we try some white noise, or talk about what's on your mind at night?";
        }
        if (any(HAPPY_EN, lower)) {
            return "\"" + q + "\"! I'm so glad for you" + call + ". What made it so good?";
        }
        if (startsWithWord(HELLO_EN, lower)) {
            String sky = city != null && weather != null && !city.isBlank() && !weather.isBlank()
                    ? " It's " + weather + " in " + city + " today." : "";
            return "Hello" + call + "!" + sky + " What would you like to talk about?";
        }
        if (t.endsWith("?")) {
            return "You asked \"" + q + "\". I'd like to hear your own thoughts first" + call + ": which way are you leaning?";
        }
        return "I hear you saying \"" + q + "\"" + call + ". Could you tell me a bit more? I want to understand how you feel.";
    }

    /** The words beside a generated image card made from [content]. */
    public static String imageReply(String content) {
        String q = shorten(content == null ? "" : content.trim(), 16);
        if (q.isEmpty()) return "我为你画了一张今天的小卡片，希望它能陪你一会儿。";
        if (!hasCjk(q)) return "I painted \"" + q + "\" into a little card for you.";
        return "我把「" + q + "」画成了一张小卡片，希望它能陪你一会儿。";
    }

    public static String shortGreeting(int hour) {
        if (hour >= 5 && hour < 11) return "早上好";
        if (hour >= 11 && hour < 13) return "中午好";
        if (hour >= 13 && hour < 18) return "下午好";
        if (hour >= 18 && hour < 23) return "晚上好";
        return "夜深了";
    }

    public static String longGreeting(String nickname, int hour, String description) {
        String name = nickname == null || nickname.isBlank() ? "" : "，" + nickname.trim();
        String sky = description == null || description.isBlank() ? "" : "外面" + description.trim() + "，";
        String close = hour >= 23 || hour < 5 ? "早点休息，睡前想说的话可以告诉我。" : "今天也想听听你的心情。";
        return shortGreeting(hour) + name + "。" + sky + close;
    }

    /** The short line under the greeting. */
    public static String writing(int hour, String description) {
        String base;
        if (hour >= 5 && hour < 11) base = "新的一天，慢慢来";
        else if (hour >= 11 && hour < 18) base = "忙碌之间，记得喘口气";
        else if (hour >= 18 && hour < 23) base = "把今天轻轻放下";
        else base = "夜色很静，心也可以静下来";
        return description == null || description.isBlank() ? base : base + "，" + description.trim() + "也很好";
    }

    public static List<String> quickQueries(int hour, String description) {
        List<String> out = new ArrayList<>();
        if (hour >= 5 && hour < 11) out.add("今天从哪里开始好呢？");
        else if (hour >= 11 && hour < 18) out.add("下午有点没精神怎么办？");
        else out.add("今天过得有点累");
        if (description != null && !description.isBlank()) out.add(description.trim() + "适合做点什么？");
        out.add(hour >= 21 || hour < 5 ? "帮我放松一下，准备睡觉" : "陪我聊聊天吧");
        return out;
    }

    /** A retention push's greeting for a user who has been away, built from what they said last. */
    public static String retention(String nickname, String lastQuery) {
        String name = nickname == null || nickname.isBlank() ? "" : nickname.trim() + "，";
        if (lastQuery == null || lastQuery.isBlank()) return name + "好久不见，最近过得好吗？";
        return name + "好久不见。上次你说「" + shorten(lastQuery.trim(), 16) + "」，后来怎么样了？";
    }

    /** Follow-up chips for a retention greeting, from what the user said last. */
    public static List<String> retentionQueries(String lastQuery) {
        List<String> out = new ArrayList<>();
        out.add("最近还不错");
        if (lastQuery != null && !lastQuery.isBlank()) out.add("接着聊聊「" + shorten(lastQuery.trim(), 8) + "」");
        out.add("有点累，想找人说说");
        return out;
    }

    /** The first words to a user who just chose a nickname. */
    public static String welcome(String nickname) {
        return "你好，" + nickname + "！很高兴认识你，我是 Somo。以后想聊什么、心里有什么，都可以来找我。";
    }

    /** The raw transcript made readable: fillers and stutters out, spacing and end mark fixed. */
    public static String polish(String raw) {
        String s = raw == null ? "" : raw.trim();
        if (s.isEmpty()) return s;
        s = s.replaceAll("\\s+", " ");
        s = s.replaceAll("(?<=\\p{IsHan}) (?=\\p{IsHan})", "");
        s = s.replaceAll("[嗯呃]+[，,。 ]?", "");
        s = s.replaceAll("(?i)\\b(um+|uh+|erm+)\\b,? ?", "");
        s = s.replaceAll("(\\p{IsHan})\\1{2,}", "$1");
        s = s.replaceAll("(?i)\\b(\\w+)(?: \\1\\b)+", "$1");
        s = s.replaceAll("^[，,。.、 ]+", "").trim();
        if (s.isEmpty()) return raw.trim();
        boolean zh = hasCjk(s);
        if (!zh) {
            s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
            s = s.replaceAll("\\bi\\b", "I");
        }
        char last = s.charAt(s.length() - 1);
        if ("。！？!?.…~".indexOf(last) < 0) {
            s = s.replaceAll("[，,、]+$", "");
            s += zh ? "。" : ".";
        }
        return s;
    }

    // ---- helpers ----

    static String shorten(String s, int max) {
        if (s == null) return "";
        int count = s.codePointCount(0, s.length());
        if (count <= max) return s;
        return s.substring(0, s.offsetByCodePoints(0, max)) + "…";
    }

    static boolean hasCjk(String s) {
        return s != null && s.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    private static String find(String[][] table, String text) {
        for (String[] row : table) if (text.contains(row[0])) return row[1];
        return null;
    }

    private static String findWord(String[][] table, String text) {
        for (String[] row : table) {
            if (java.util.regex.Pattern.compile("\\b" + java.util.regex.Pattern.quote(row[0])).matcher(text).find()) return row[1];
        }
        return null;
    }

    private static boolean any(String[] words, String text) {
        for (String w : words) if (text.contains(w)) return true;
        return false;
    }

    private static boolean startsWithWord(String[] words, String text) {
        for (String w : words) {
            if (text.equals(w) || text.startsWith(w + " ") || text.startsWith(w + ",") || text.startsWith(w + "!")) return true;
        }
        return false;
    }
}
