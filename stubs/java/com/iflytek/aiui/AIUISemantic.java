// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: the cloud's semantic understanding, computed locally from the text.
package com.iflytek.aiui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Understands a few requests: music ("播放…", "我想听…": service musicX, the song in
 * data.result for the player), the time and the date; everything else gets an answer that
 * repeats what was heard. The result has the cloud's shape: {"intent": {rc, text, service, sid,
 * answer: {text}, data: {result: [...]}}}.
 */
final class AIUISemantic {

    private static final Pattern MUSIC = Pattern.compile("^(?:请)?(?:播放|我想听|放一首)(.+?)(?:的歌)?[。！!]?$");

    private AIUISemantic() {
    }

    static JSONObject understand(String text, String sid) throws JSONException {
        JSONObject intent = new JSONObject();
        intent.put("rc", 0);
        intent.put("text", text);
        intent.put("sid", sid);
        String answer;
        Matcher music = MUSIC.matcher(text.trim());
        if (music.matches()) {
            String name = music.group(1).trim();
            intent.put("service", "musicX");
            JSONObject item = new JSONObject();
            // The player resolves the audio path of a kuwo item by its itemid.
            item.put("itemid", Integer.toHexString(name.hashCode() & 0x7fffffff));
            item.put("albumid", "");
            item.put("songname", name);
            item.put("singernames", new JSONArray());
            item.put("source", "kuwo");
            item.put("audiopath", "");
            intent.put("data", new JSONObject().put("result", new JSONArray().put(item)));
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
}
