// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: the cloud's semantic understanding, computed locally from the text.
package com.iflytek.aiui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Understands a few requests: translation ("翻译…", word by word in the configured language
 * pair), music ("播放…", "我想听…": service musicX, the song in
 * data.result for the player), the time and the date; everything else gets an answer that
 * repeats what was heard. The result has the cloud's shape: {"intent": {rc, text, service, sid,
 * answer: {text}, data: {result: [...]}}}.
 */
final class AIUISemantic {

    private static final Pattern TRANSLATE = Pattern.compile("^(?:请)?翻译(?:一下)?[:：，,]?(.+)$");
    /** Word pairs of the translation skill: Chinese, English. */
    private static final String[][] WORDS = {
            {"早上好", "good morning"}, {"晚上好", "good evening"}, {"谢谢", "thank you"},
            {"你好", "hello"}, {"再见", "goodbye"}, {"我们", "we"}, {"他们", "they"},
            {"我", "I"}, {"你", "you"}, {"他", "he"}, {"她", "she"}, {"爱", "love"}, {"喜欢", "like"},
            {"今天", "today"}, {"明天", "tomorrow"}, {"天气", "weather"}, {"很", "very"},
            {"好", "good"}, {"是", "is"}, {"花园", "garden"}, {"庭院", "courtyard"}, {"花", "flower"},
            {"树", "tree"}, {"水", "water"}, {"朋友", "friend"}, {"家", "home"}, {"音乐", "music"},
            {"听", "listen"}, {"吃饭", "eat"}, {"苹果", "apple"}, {"猫", "cat"}, {"狗", "dog"},
            {"大", "big"}, {"小", "small"}, {"一个", "a"}, {"的", "of"},
    };
    /** The music catalogue the musicX skill searches: {song name, kuwo item id, singer}. */
    private static final String[][] SONGS = {
            {"晴天", "20001", "周杰伦"}, {"稻香", "20002", "周杰伦"}, {"七里香", "20003", "周杰伦"},
    };
    private static final Pattern MUSIC = Pattern.compile("^(?:请)?(?:播放|我想听|放一首)(.+?)(?:的歌)?[。！!]?$");

    private AIUISemantic() {
    }

    /**
     * @param from source language of the translation skill ("cn" or "en")
     * @param to   target language
     */
    static JSONObject understand(String text, String sid, String from, String to) throws JSONException {
        JSONObject intent = new JSONObject();
        intent.put("rc", 0);
        intent.put("text", text);
        intent.put("sid", sid);
        String answer;
        Matcher music = MUSIC.matcher(text.trim());
        Matcher translate = TRANSLATE.matcher(text.trim());
        if (translate.matches()) {
            intent.put("service", "translation");
            answer = translate(translate.group(1).trim(), from, to);
        } else if (music.matches()) {
            String name = music.group(1).trim();
            intent.put("service", "musicX");
            // The songs of that name, or of that singer, in the catalogue; none when it has neither.
            JSONArray songs = new JSONArray();
            for (String[] song : SONGS) {
                if (song[0].equals(name) || song[2].equals(name)) {
                    songs.put(song(song[1], song[0], song[2]));
                }
            }
            intent.put("data", new JSONObject().put("result", songs));
            answer = "好的，为你播放" + name;
        } else if (text.contains("几点") || text.contains("时间")) {
            intent.put("service", "datetime");
            answer = "现在是" + new SimpleDateFormat("H点m分", Locale.CHINA).format(new Date());
        } else if (text.contains("几号") || text.contains("星期") || text.contains("日期")) {
            intent.put("service", "datetime");
            answer = "今天是" + new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
        } else {
            intent.put("service", "chat");
            answer = "你说的是“" + text + "”，这个我还在学习中";
        }
        intent.put("answer", new JSONObject().put("text", answer));
        return new JSONObject().put("intent", intent);
    }

    /** Word for word: the longest known Chinese word or English phrase at each place. */
    private static String translate(String text, String from, String to) {
        if (from.equals(to)) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        if ("cn".equals(from)) {
            int i = 0;
            while (i < text.length()) {
                String[] best = null;
                for (String[] pair : WORDS) {
                    if (text.startsWith(pair[0], i) && (best == null || pair[0].length() > best[0].length())) {
                        best = pair;
                    }
                }
                String word = best != null ? best[1] : String.valueOf(text.charAt(i));
                i += best != null ? best[0].length() : 1;
                if ("。！？，".indexOf(word.charAt(0)) >= 0) {
                    out.append(word);
                    continue;
                }
                if (out.length() > 0) {
                    out.append(' ');
                }
                out.append(word);
            }
            return out.length() > 0 ? Character.toUpperCase(out.charAt(0)) + out.substring(1) : "";
        }
        // The longest known phrase at each word; unknown words keep a space on either side.
        String[] words = text.trim().split("[^A-Za-z]+");
        boolean lastKnown = true;
        int i = 0;
        while (i < words.length) {
            String[] best = null;
            int length = 0;
            for (String[] pair : WORDS) {
                int n = pair[1].split(" ").length;
                if (n > length && i + n <= words.length
                        && String.join(" ", Arrays.copyOfRange(words, i, i + n)).equalsIgnoreCase(pair[1])) {
                    best = pair;
                    length = n;
                }
            }
            if (out.length() > 0 && (best == null || !lastKnown)) {
                out.append(' ');
            }
            out.append(best != null ? best[0] : words[i]);
            lastKnown = best != null;
            i += best != null ? length : 1;
        }
        return out.toString();
    }

    private static JSONObject song(String itemId, String name, String singer) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("itemid", itemId);
        item.put("albumid", "");
        item.put("songname", name);
        item.put("singernames", singer == null ? new JSONArray() : new JSONArray().put(singer));
        item.put("source", "kuwo");
        item.put("audiopath", "");
        return item;
    }
}
