// Stand-in for the Aliyun player SDK's subtitle view: shows the subtitles given to it, by id.
package com.aliyun.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each shown subtitle's content by id and displays them all as plain text, one per line, in
 * the order first shown.
 */
public class SubtitleView extends TextView {
    private final Map<String, String> shown = new LinkedHashMap<>();

    public SubtitleView(Context context) {
        super(context);
    }

    public void setDefaultValue(DefaultValueBuilder builder) {
        setTextColor(Color.parseColor(builder.color));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.size);
        setPadding(0, 0, 0, builder.location);
    }

    public void show(Subtitle subtitle) {
        shown.put(subtitle.id, subtitle.content);
        setText(String.join("\n", shown.values()));
    }

    public void dismiss(String id) {
        shown.remove(id);
        setText(String.join("\n", shown.values()));
    }

    public static class Subtitle {
        public String id;
        public String content;
    }

    public static class DefaultValueBuilder {
        int location;
        String color = "#ffffff";
        int size;

        public DefaultValueBuilder setLocation(int location) {
            this.location = location;
            return this;
        }

        public DefaultValueBuilder setColor(String color) {
            this.color = color;
            return this;
        }

        public DefaultValueBuilder setSize(int size) {
            this.size = size;
            return this;
        }
    }
}
