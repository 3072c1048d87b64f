/*
 * Shows one work log passed in as a serialized Map under the "data" extra: its date, weather and
 * content go into three text views, and its "files" list is split into videos and images. Each
 * file whose fileFormat is exactly "mp4" becomes a thumbnail row that opens VideoPlayActivity;
 * every other file goes into a fixed grid of image cells that opens ImagePagerAcitivity at the
 * tapped image. When started with isManage true, the submit button opens an opinion dialog whose
 * two outcomes send approval status "1" or "2" through ApprovalHelper. A RESULT_OK from any child
 * activity is passed back to this activity's caller.
 */
package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.ActionHandler;
import xfj.gxcf.com.xfj.util.ApprovalHelper;
import xfj.gxcf.com.xfj.util.DialogHelper;
import xfj.gxcf.com.xfj.util.ImageUtil;

///工作日志 的详情页
public class WorkLogDetailActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        // isManage feeds isSubmitVisible, and detailData is kept as a field because onClick reads
        // its "keyNo" later; a missing "files" entry would make showAttachments fail on
        // files.size().
        isManage=getIntent().getBooleanExtra("isManage",false);
        detailData= (Map) getIntent().getSerializableExtra("data");
        TextView date=findViewById(R.id.date);
        TextView content=findViewById(R.id.content);
        TextView weather=findViewById(R.id.weather);
        GridLayout gridLayout=findViewById(R.id.gridLayout);
        LinearLayout videoLayout=findViewById(R.id.video);
        // String concatenation turns a missing key into the text "null" rather than failing.
        date.setText("时间："+detailData.get("work_date"));
        weather.setText("天气："+detailData.get("weather"));
        content.setText("内容："+detailData.get("content"));
        showAttachments(gridLayout,videoLayout, (List) detailData.get("files"));
    }


    /**
     * Fills the video row and image grid in one pass over files, keeping video paths and image
     * URLs in two lists that the click listeners capture and read when tapped.
     */
    void showAttachments(final GridLayout grid, LinearLayout videoLayout, List files){
        final List<String> videoPaths=new ArrayList<>();
        final List<String> imageUrls=new ArrayList<>();
        for (int i = 0; i <files.size() ; i++) {
            final Map file= (Map) files.get(i);
            // Every file map must carry fileFormat, because toString() is called on it; only the
            // exact lowercase value "mp4" is treated as video.
            if ("mp4".equals(file.get("fileFormat").toString())){
                final RelativeLayout item= (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_video_image,null);
                ImageView img=item.findViewById(R.id.img);
                // The playable path is AppConfig.baseUrl with every "auxpolice2017" removed, plus
                // virtualPath, while the thumbnail is loaded from fileUrl plus framName.
                videoPaths.add(AppConfig.baseUrl.replaceAll("auxpolice2017", "")+file.get("virtualPath"));
                ImageUtil.loadImage(img,AppConfig.fileUrl +file.get("framName"));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The child index of this row equals its index in videoPaths only because
                        // each video appends one path and one child in the same order; any other
                        // child added to videoLayout would shift the lookup.
                        int position=videoLayout.indexOfChild(item);
                        Intent intent=new Intent(v.getContext(), VideoPlayActivity.class);
                        intent.putExtra("path",videoPaths.get(position));
                        startActivity(intent);
                    }
                });
                videoLayout.addView(item);
            }else{
                imageUrls.add(AppConfig.fileUrl+file.get("fileName"));
            }
        }
        // Cells not set here keep their layout visibility, and 1 to 3 images still reveal three
        // cells, so a row is shown full even when some cells get no image or click listener.
        switch (imageUrls.size()){
            case 0:
                break;
            case 1:
            case 2:
            case 3:
                grid.getChildAt(0).setVisibility(View.VISIBLE);
                grid.getChildAt(1).setVisibility(View.VISIBLE);
                grid.getChildAt(2).setVisibility(View.VISIBLE);
                break;
            // Four images use cells 0, 1, 3 and 4; cell 2 is INVISIBLE rather than GONE, so it
            // still takes its space and the images form two pairs.
            case 4:
                grid.getChildAt(0).setVisibility(View.VISIBLE);
                grid.getChildAt(1).setVisibility(View.VISIBLE);
                grid.getChildAt(2).setVisibility(View.INVISIBLE);
                grid.getChildAt(3).setVisibility(View.VISIBLE);
                grid.getChildAt(4).setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
                grid.getChildAt(0).setVisibility(View.VISIBLE);
                grid.getChildAt(1).setVisibility(View.VISIBLE);
                grid.getChildAt(2).setVisibility(View.VISIBLE);
                grid.getChildAt(3).setVisibility(View.VISIBLE);
                grid.getChildAt(4).setVisibility(View.VISIBLE);
                grid.getChildAt(5).setVisibility(View.VISIBLE);
                break;
            default:
                grid.getChildAt(0).setVisibility(View.VISIBLE);
                grid.getChildAt(1).setVisibility(View.VISIBLE);
                grid.getChildAt(2).setVisibility(View.VISIBLE);
                grid.getChildAt(3).setVisibility(View.VISIBLE);
                grid.getChildAt(4).setVisibility(View.VISIBLE);
                grid.getChildAt(5).setVisibility(View.VISIBLE);
                grid.getChildAt(6).setVisibility(View.VISIBLE);
                grid.getChildAt(7).setVisibility(View.VISIBLE);
                grid.getChildAt(8).setVisibility(View.VISIBLE);
                break;
        }
        // At most nine images are shown, matching cells 0 to 8 revealed by the default case; the
        // rest can still be paged through in the viewer.
        for (int i = 0; i <imageUrls.size() ; i++) {
            if (i>=9){
                break;
            }
            //四张图片特殊处理
            ImageView imageView= (ImageView) (imageUrls.size()==4&&(i>=2)?grid.getChildAt(i+1):grid.getChildAt(i));
            ImageUtil.loadImage(imageView,imageUrls.get(i));
            final int position=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the four-image shift so the pager opens at the right URL: a tap on
                    // cell 3 gives 3-1=2 and on cell 4 gives 3; in all other cases the cell index
                    // equals the image index.
                    int imageIndex=imageUrls.size()==4&&(position==2||position==3)?grid.indexOfChild(v)-1:grid.indexOfChild(v);
                    Intent intent=new Intent(v.getContext(),ImagePagerAcitivity.class);
                    // The cast holds because imageUrls was created as an ArrayList; the full list,
                    // beyond nine too, is sent to the pager.
                    intent.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
                    intent.putExtra("position",imageIndex);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_log_detail;
    }

    @Override
    public boolean isSubmitVisible() {
        // The approve button is offered only when the caller passed isManage true.
        return isManage;
    }
    boolean isManage;
    Map detailData;

    @Override
    public String getSubmitText() {
        return "审批";
    }

    List items=new ArrayList();

    @Override
    public String getTitleText() {
        return "日志详细";
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, whatever its request code, marks this activity's own
        // result OK so the caller can reload.
        if (resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // The dialog's two callbacks submit the same record with different status codes,
                // each passing the dialog's event text as the opinion and request code 1006.
                DialogHelper.showEditDialog(this, "请输入您的审批意见", "同意", "不同意", new ActionHandler() {
                    @Override
                    public void onResult(Object event) {
                        // onResult submits status "1"; a null keyNo would be sent as the text
                        // "null".
                        ApprovalHelper.submitApproval(WorkLogDetailActivity.this,detailData.get("keyNo")+"","1", event +"",1006);
                    }

                    @Override
                    public void onEvent(Object event) {
                        super.onEvent(event);
                        // onEvent calls the base handler first, then submits status "2".
                        ApprovalHelper.submitApproval(WorkLogDetailActivity.this,detailData.get("keyNo")+"","2",event+"",1006);
                    }
                });
                break;
        }
    }
}
