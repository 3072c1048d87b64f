/*
 * Builds the app's modal dialogs as static helpers. A single shared loading dialog is tracked
 * between calls. Download and update dialogs fetch files through HttpUtil and react to
 * DownloadHandler callbacks. Text, checkbox and radio prompts report back through ActionHandler.
 * Choice options are "text=value" strings whose text is shown and whose value is stored as the
 * TextView tag, while the persons list uses "id=name" pairs. The static openPending flag is shared
 * by the download dialogs and decides whether their submit button opens a file or starts a
 * download.
 */
package xfj.gxcf.com.xfj.util;

import android.support.v4.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.R;
import adapter.StringArrayAdapter;

public class DialogHelper {

    /**
     * Shared by every download dialog: true makes submit open the local file instead of
     * downloading. It is set when the file already exists or a download succeeds, and cleared on
     * cancel, on failure or after opening.
     */
    public static boolean openPending = false;
    /**
     * The one tracked loading dialog; showLoading replaces it and hideLoading cancels it.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Finds the TextView by id under an Activity or a View and returns its tag as text, or an
     * empty string when no tag was set. The tag is the value stored by showChoiceDialog or
     * setSelectedText.
     */
    public static String getTagText(Object obj, int id) {

        TextView textView = null;
        if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            textView = (TextView) activity.findViewById(id);
        } else if (obj instanceof View) {
            View view = (View) obj;
            textView = (TextView) view.findViewById(id);
        }
        if (textView.getTag() == null) {
            return "";
        }
        return textView.getTag() + "";

    }

    /**
     * 隐藏加载对话框
     */
    public static void hideLoading() {

        // The null check covers hideLoading running before any showLoading; isShowing skips a
        // dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }


    /**
     * 开始加载
     */
    public static void showLoading(Context context) {
        // A new dialog is built on each call rather than reused, so the context passed in is
        // always the one it shows on; one still showing is closed first.
        hideLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("请求数据中，请稍后。。");
        // Not cancelable, so the back key cannot close it; callers close it with hideLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Lists options in a plain Dialog. Tapping one splits it on '=' and shows the text while
     * keeping the value as tag, e.g. "Male=1" shows Male and tags 1, then closes the dialog.
     */
    public static void showChoiceDialog(final Context context, final TextView textView, final String[] options) {

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("请选择");
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new StringArrayAdapter(options, context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long l) {
                // Each option must contain an '=', since strings[1] is read.
                String[] strings = options[position].split("=");
                textView.setTag(strings[1]);
                textView.setText(strings[0]);
                textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                dialog.dismiss();

            }
        });
        dialog.setContentView(listView);
        dialog.show();

    }

    /**
     * Asks before downloading url into the app's file directory under fileName; if that file
     * already exists, submit opens it instead. During the download the message is swapped for the
     * progress area, and after success the same button opens the file.
     */
    public static void showDownloadDialog(final Context context, final String url, final String fileName) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_downfile, null);
        dialog.setContentView(view);
        TextView nameText = (TextView) view.findViewById(R.id.filename);
        nameText.setText(fileName);
        final TextView contentText = (TextView) view.findViewById(R.id.content);
        final TextView progress = (TextView) view.findViewById(R.id.progress_text);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        final View lProgress = view.findViewById(R.id.l_progress);
        View btCancel = view.findViewById(R.id.cancle);
        View btSubmit = view.findViewById(R.id.submit);
        // getExternalFilesDir returns null when external storage is unavailable; the app's own
        // files directory stands in then.
        File cache = context.getExternalFilesDir("/file");
        if (cache == null)
            cache = new File(context.getFilesDir(), "file");
        final File file = new File(cache, fileName);
        // An existing file skips the download: openPending makes submit open it directly.
        if (file.exists()) {
            contentText.setText("该文件已存在，是否打开？");
            openPending = true;
        } else if (!AppUtils.isWifiConnected(context)) {
            contentText.setText("当前未连接wifi，是否下载该文件？");
        }

        // A final copy is needed because cache is reassigned above and the listener captures it.
        final File finalCache = cache;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.submit:
                        // The shared flag is read at click time, so after a successful download a
                        // second tap opens the file.
                        if (openPending) {
                            FileUtil.openFile(file, context);
                            openPending = false;
                            dialog.cancel();
                        } else {
                            // Saves to finalCache/fileName, the same path held by file, so the
                            // later open finds it.
                            HttpUtil.downloadFile(url, finalCache.getPath(), fileName, new DownloadHandler() {
                                @Override
                                public void onStart() {
                                    contentText.setVisibility(View.GONE);
                                    lProgress.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onSuccess(String string) {

                                    lProgress.setVisibility(View.GONE);
                                    contentText.setVisibility(View.VISIBLE);
                                    contentText.setText("是否打开文件？");
                                    openPending = true;
                                }

                                @Override
                                public void onFailure(String string) {


                                    dialog.cancel();
                                    openPending = false;
                                    ToastUtils.showToast(context, "下载文件失败" + string);
                                }

                                @Override
                                public void onProgress(String value) {
                                    progress.setText(value + "%");
                                    // value must be a whole-number string, since parseInt throws
                                    // otherwise; "42" shows 42% and sets the bar to 42.
                                    progressBar.setProgress(Integer.parseInt(value));
                                }
                            });
                        }


                        break;
                    // Clearing the flag lets the next dialog start in download mode unless its
                    // file exists.
                    case R.id.cancle:
                        openPending = false;
                        dialog.cancel();
                        break;
                }
            }
        };
        btSubmit.setOnClickListener(onClickListener);
        btCancel.setOnClickListener(onClickListener);
        dialog.show();

    }

    /**
     * Non-cancelable AlertDialog: the negative button passes the DialogInterface to
     * handler.onResult, while the positive button only cancels it, with no callback.
     */
    public static void showConfirmDialog(Context context, String title, String content, String negative, String positive, final ActionHandler handler) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setCancelable(false);
        dialog.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.onResult(dialogInterface);

            }
        });
        dialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Single-field prompt: the positive button hands the entered Editable to handler.onResult, and
     * the negative one hands it to handler.onEvent. Both buttons then close the dialog.
     */
    public static void showEditDialog(final Context context, String title, String positive, String negative, final ActionHandler handler) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.item_edt, null);
        dialog.setContentView(view);
        // ViewUtils.setText returns the TextView it labels, which serves here as the two buttons.
        TextView tvPos = ViewUtils.setText(view, R.id.confirm, positive);
        TextView tvNeg = ViewUtils.setText(view, R.id.cancel, negative);
        final EditText editText = (EditText) view.findViewById(R.id.content);
        tvPos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The Editable itself is passed, not a String, and the dialog closes after the
                // handler runs.
                handler.onResult(editText.getText());
                dialog.cancel();
            }
        });
        tvNeg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handler.onEvent(editText.getText());
                dialog.cancel();
            }
        });


        dialog.show();
    }

    /**
     * personList is a comma list of "id=name" pairs, and each pair becomes a checkbox labelled
     * with the name. A box starts checked when its id text occurs in persons. Submit returns the
     * checked entries as "ids@names", e.g. "3,7@Ann,Bo", or "" when none is checked.
     */
    public static void showPersonsDialog(final Context context, final String personList, String persons, final ActionHandler handler) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_persons, null);
        dialog.setContentView(view);
        final LinearLayout body = (LinearLayout) view.findViewById(R.id.body);
        CheckBox checkBox = null;
        final String[] pArray = personList.split(",");
        for (int i = 0; i < pArray.length; i++) {
            checkBox = new CheckBox(context);
            checkBox.setPadding(10, 10, 10, 10);
            String s = pArray[i];
            checkBox.setText(s.split("=")[1]);
            if (persons.indexOf(s.split("=")[0]) != -1) {
                checkBox.setChecked(true);
            }
            body.addView(checkBox);
        }
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String strValues = "";
                String strIds = "";
                // Child i matches pArray[i] because the boxes were added in array order; body must
                // hold only these checkboxes.
                for (int i = 0; i < body.getChildCount(); i++) {
                    CheckBox box = (CheckBox) body.getChildAt(i);
                    if (box.isChecked()) {
                        strIds += "," + pArray[i].split("=")[0];
                        strValues += "," + pArray[i].split("=")[1];
                    }
                }

                if (ViewUtils.isEmpty(strIds) || ViewUtils.isEmpty(strValues)) {
                    handler.onResult("");
                } else {
                    // replaceFirst strips the leading comma each loop adds, so ",3,7" becomes
                    // "3,7".
                    handler.onResult(strIds.replaceFirst(",", "") + "@" + strValues.replaceFirst(",", ""));
                }

                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Adds one EditText per inputTypes entry, each 48dp high, with a 6px top margin from the
     * second on. An entry of -1 keeps the default input type. hints, when not null, must be at
     * least as long as inputTypes.
     */
    public static void showInputDialog(Context context, String title, int[] inputTypes, String[] hints, final ActionHandler handler) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        final LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.dialog_edt, null);

        for (int i = 0; i < inputTypes.length; i++) {
            EditText editText = new EditText(context);
            editText.setPadding(20, 0, 0, 0);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 48));
            if (i > 0) {
                para.topMargin = 6;
            }
            editText.setBackgroundResource(R.drawable.edt_search);
            editText.setLayoutParams(para);
            if (inputTypes[i] != -1) {
                editText.setInputType(inputTypes[i]);
            }

            if (hints != null) {
                editText.setHint(hints[i]);
            }
            linearLayout.addView(editText);
        }
        dialog.setView(linearLayout);
        // The confirm label sits on the negative slot and the cancel label on the positive slot,
        // so the OK action is set here.
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String strResult = "";
                // Child j is the field added in round j only if the inflated layout has no
                // children of its own.
                for (int j = 0; j < inputTypes.length; j++) {
                    EditText editText = (EditText) linearLayout.getChildAt(j);
                    String text = editText.getText() + "";
                    strResult += "," + text;
                }
                // Drops the leading comma; fields "a" and "" give ",a," then "a,". With no fields
                // the result stays empty.
                if (strResult.length() > 0) {
                    strResult = strResult.substring(1);
                }
                handler.onResult(strResult);
            }
        });
        // A null listener just closes the dialog with no callback.
        dialog.setPositiveButton("取消", null);
        dialog.show();


    }

    /**
     * Shows one radio button per item, and the dialog is stored as the RadioGroup's tag so a
     * listener can get it back with getTag() and close it.
     */
    public static void showRadioDialog(Context context, String title, String[] items, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {

        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);

        View contentView = View.inflate(context, R.layout.item_dialog, null);
        dialog.setContentView(contentView);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.xb);


        radioGroup.setTag(dialog);
        ViewUtils.setText(contentView, R.id.title, title);
        for (int i = 0; i < items.length; i++) {
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.item_radiobutton, null);
            radioButton.setText(items[i]);
            // The button id is its index, so the listener's checkedId is the position in items.
            radioButton.setId(i);
            radioGroup.addView(radioButton);
        }

        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        dialog.show();
    }

    /**
     * Shows the current and new versions from map. Submit downloads the APK named by
     * version_address and saves it as police.apk in the app's police directory. If the APK passes
     * the signature check, the stored database file is deleted and the APK is opened. A failed
     * download or check shows a toast and closes the dialog.
     */
    public static void showUpdateDialog(final Context context, Map map) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        final View view = View.inflate(context, R.layout.dialog_update, null);
        final TextView txtProgress = (TextView) view.findViewById(R.id.progress);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        ViewUtils.setText(view, R.id.this_version, "当前版本：" + AppUtils.getAppVersionName(context));
        ViewUtils.setText(view, R.id.new_version, "最新版本：" + map.get("new_version"));
        ViewUtils.setText(view, R.id.content, map.get("version_content") + "");
        String dateTime = map.get("version_time") + "";
        final String fileName=map.get("version_address") + "";

        // version_time needs at least 12 digits laid out as yyyyMMddHHmm, e.g. 123456789012
        // becomes "1234-56-78 90:12"; an empty value is shown as it is.
        ViewUtils.setText(view, R.id.time, "发布时间：" + (ViewUtils.isEmpty(dateTime) ? dateTime : dateTime.substring(0, 4) + "-" + dateTime.substring(4, 6) + "-" + dateTime.substring(6, 8) + " " + dateTime.substring(8, 10) + ":" + dateTime.substring(10, 12)));
        ViewUtils.setText(view, R.id.size, "版本大小：" + map.get("version_size") + "MB");


        dialog.setTitle("版本更新");


        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(final View clicked) {

                switch (clicked.getId()) {
                    case R.id.submit:
                        view.findViewById(R.id.version_content).setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Hiding submit during the download stops a second start; failure shows it
                        // again.
                        clicked.setVisibility(View.GONE);
                        // The server file name comes from version_address.
                        final String newUrl = AppConfig.serverUrl.replaceAll("/auxpolice2017","") + "/appupdapk/"+fileName;
                        // The download is always saved as police.apk.
                        final String apkName = "police.apk";
                        File police = context.getExternalFilesDir("/police");
                        // Same external-or-internal directory fallback as showDownloadDialog.
                        final File file = police != null ? police : new File(context.getFilesDir(), "police");
                        HttpUtil.downloadFile(newUrl, file.getPath(), apkName, new DownloadHandler() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String string) {

                                File apkFile = new File(file, apkName);
                                // A rejected APK is deleted before the toast, and the database
                                // below is left in place.
                                if (!hasSameSignature(context, apkFile)) {
                                    apkFile.delete();
                                    ToastUtils.showToast(context, "更新失败,请检查网络");
                                    clicked.setVisibility(View.VISIBLE);
                                    dialog.cancel();
                                    return;
                                }

                                // Runs only after the signature check passes; the database named
                                // by the dbName preference is removed from the private files
                                // directory before the APK opens.
                                File savePath = context.getDir("files", Context.MODE_PRIVATE);
                                String dbPath = PreferenceUtil.getString(context, "dbName");
                                File dbFile = new File(savePath.getPath(), dbPath);
                                if (dbFile.exists()) {
                                    dbFile.delete();
                                }
                                FileUtil.openFile(apkFile, context);
                            }

                            @Override
                            public void onFailure(String string) {
                                ToastUtils.showToast(context, "更新失败,请检查网络");
                                clicked.setVisibility(View.VISIBLE);
                                dialog.cancel();
                            }

                            @Override
                            public void onProgress(String value) {
                                // The super call is the empty default in DownloadHandler.
                                super.onProgress(value);
                                txtProgress.setText(value + "%");
                                progressBar.setProgress(Integer.parseInt(value));

                            }
                        });
                        break;
                    case R.id.cancle:
                        dialog.cancel();
                        break;
                }
            }
        };

        view.findViewById(R.id.submit).setOnClickListener(onClickListener);
        view.findViewById(R.id.cancle).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * True only when the APK parses, declares this app's package name and carries exactly the same
     * set of certificates as the installed app. Order and duplicates are ignored because both
     * arrays become HashSets. Any missing data or a failed lookup gives false.
     */
    private static boolean hasSameSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null
                    && new HashSet<Signature>(Arrays.asList(own.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Reverse of showChoiceDialog: it finds the "text=value" option whose value equals selected,
     * then shows its text and tags its value. For example, "1" with ["Male=1","Female=2"] shows
     * Male. Empty input or the placeholder sets the placeholder text without touching the tag, and
     * an unmatched value leaves the view unchanged.
     */
    public static void setSelectedText(Object object, int id, String selected, String[] options) {
        TextView textView;
        if (object instanceof Activity) {
            textView = (TextView) ((Activity) object).findViewById(id);
        } else if (object instanceof View) {
            textView = (TextView) ((View) object).findViewById(id);
        } else {
            textView = null;
        }
        if (ViewUtils.isEmpty(selected) || selected.equals("请选择")) {
            textView.setText("请选择");
        } else {
            String item = "";
            for (String option : options) {
                if (option.split("=")[1].equals(selected)) {
                    item = option;
                    break;
                }
            }
            if (ViewUtils.isEmpty(item)) return;
            textView.setText(item.split("=")[0]);
            textView.setTag(item.split("=")[1]);
        }
    }

    /**
     * Reuses the download layout as a two-button notice with the file name hidden. Submit calls
     * handler.onResult with an empty string. The cancel button, relabelled as exit, calls
     * handler.onReset.
     */
    public static void showNoticeDialog(Context context, String title, String content, final ActionHandler handler) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_downfile, null);
        dialog.setContentView(view);
        ViewUtils.setText(view, R.id.title, title);
        ViewUtils.setText(view, R.id.content, content);
        view.findViewById(R.id.filename).setVisibility(View.GONE);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handler.onResult("");
                dialog.cancel();
            }
        });
        ViewUtils.setText(view, R.id.cancle, "退出");
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handler.onReset();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Three buttons share one listener. Confirm returns the result field's text, and refuse
     * returns it prefixed with "refuse", so "ok" gives "refuseok". Cancel calls onReset.
     */
    public static void showLeaveCheckDialog(Context context, String title, String content, final ActionHandler handler) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(false);
        final View view = View.inflate(context, R.layout.dialog_leave_check, null);
        dialog.setContentView(view);
        ViewUtils.setText(view, R.id.title, title);
        ViewUtils.setText(view, R.id.content, content);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View clicked) {
                switch (clicked.getId()) {
                    case R.id.cancle:
                        handler.onReset();
                        break;
                    case R.id.confirm:
                        handler.onResult(ViewUtils.getText(view, R.id.result));
                        break;
                    case R.id.refuse:
                        handler.onResult("refuse" + ViewUtils.getText(view, R.id.result));
                        break;
                }
                // Closing after the switch means every button, whatever its branch, ends the
                // dialog.
                dialog.cancel();
            }
        };

        view.findViewById(R.id.confirm).setOnClickListener(onClickListener);
        view.findViewById(R.id.refuse).setOnClickListener(onClickListener);
        view.findViewById(R.id.cancle).setOnClickListener(onClickListener);
        dialog.show();

    }

}
