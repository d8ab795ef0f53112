// Stand-in for the Matisse fork (com.zhihu.matisse), not served by the registry: its picker screen, plainly drawn.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选图界面：列出设备上 MediaStore 里的图片（允许时也列出视频），按名称勾选，“确定”返回选中的 Uri；
 * 给了拍照 Intent 时多一个“拍照”按钮，拍好后返回（结果由 Matisse.obtainResult 取拍照的 Uri）。
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_CAPTURE_INTENT = "extra_capture_intent";
    private static final int REQUEST_CAPTURE = 1;

    private final ArrayList<Uri> mUris = new ArrayList<>();
    private ListView mList;
    private int mMaxSelectable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxSelectable = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1));
        List<String> mimeTypes = Arrays.asList(getIntent().getStringArrayExtra(EXTRA_MIME_TYPES));
        List<String> names = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeTypes, names);
        if (mimeTypes.contains("video/*")) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mimeTypes, names);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final Intent capture = getIntent().getParcelableExtra(EXTRA_CAPTURE_INTENT);
        if (capture != null) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(v -> startActivityForResult(capture, REQUEST_CAPTURE));
            root.addView(camera);
        }
        mList = new ListView(this);
        mList.setChoiceMode(mMaxSelectable > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(this, mMaxSelectable > 1
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        setContentView(root);
        if (names.isEmpty()) {
            Toast.makeText(this, "没有可选的图片", Toast.LENGTH_SHORT).show();
        }
    }

    /** 按添加时间从新到旧，只取 mimeTypes 允许的类型（"image/*"、"video/*" 为整类）。 */
    private void query(Uri table, List<String> mimeTypes, List<String> names) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(table, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String mime = cursor.getString(2);
                if (mime == null || !(mimeTypes.contains(mime)
                        || mimeTypes.contains(mime.substring(0, mime.indexOf('/') + 1) + "*"))) {
                    continue;
                }
                mUris.add(ContentUris.withAppendedId(table, cursor.getLong(0)));
                names.add(cursor.getString(1));
            }
        } catch (RuntimeException e) {
            // 没有媒体库或没有读取权限时列表为空
        }
    }

    private void confirm() {
        ArrayList<Uri> selection = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        // Checks beyond mMaxSelectable are dropped without notice when confirming; upstream
        // Matisse refuses the extra check in its grid instead.
        for (int i = 0; i < mUris.size() && selection.size() < mMaxSelectable; i++) {
            if (checked != null && checked.get(i)) {
                selection.add(mUris.get(i));
            }
        }
        if (selection.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selection));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // The capture result carries no selection extra here; upstream Matisse puts the
            // captured photo's Uri and path into the selection lists it returns.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
