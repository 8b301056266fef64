/*
 * Lists attached files with a name and a type icon and reports taps on a row. convert picks the
 * icon from the suffix FileSuffixUtils extracts from the file name, tags the row view with its
 * position and wires a click that passes the file's URL and name to OnFileClickListener.
 */
package com.ixrilia.slaughter.client.ads.module.sl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.HeaderRecyclerAdapter;
import com.ixrilia.slaughter.client.ads.base.SimpleViewHolder;
import com.ixrilia.slaughter.client.ads.entity.MyTenderZbInfoBean;
import com.ixrilia.slaughter.client.ads.util.FileSuffixUtils;

/**
 * 文件展示listAdapter
 */
public class FileListAdapter extends HeaderRecyclerAdapter<MyTenderZbInfoBean.InfoBean.ZbFileBean> {
    int clickedPosition;

    public void setOnItemClickListener(OnFileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }

    private OnFileClickListener fileClickListener;

    public FileListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(SimpleViewHolder holder, final int position, final MyTenderZbInfoBean.InfoBean.ZbFileBean bean) {
        ImageView iv = holder.getView(R.id.iv_file);
            String z_name = bean.getZ_name();
        // Two full-width spaces indent the file name.
        holder.setText(R.id.tv_zd_doc, "　　" + z_name);
        String fileSuffix = FileSuffixUtils.getFileSuffix(z_name);
        // Compared against exact strings, so only these lowercase suffixes get their own icon,
        // with "doc" and "docx" sharing one; a suffix such as "xls" falls through to file_default.
        if (fileSuffix.equals("exe")) {
            iv.setImageResource(R.drawable.file_x);
        } else if (fileSuffix.equals("pdf")) {
            iv.setImageResource(R.drawable.file_p);
        } else if (fileSuffix.equals("doc") || fileSuffix.equals("docx")) {
            iv.setImageResource(R.drawable.file_w);
        } else {
            iv.setImageResource(R.drawable.file_default);
        }
        View rv4 = holder.getView(R.id.rv4);
        // The tag key is the view's own id, which is why the handler reads it back with
        // view.getId().
        rv4.setTag(R.id.rv4,position);
        rv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPosition = (int) view.getTag(view.getId());
                fileClickListener.onFileClick(view,bean.getZ_pic_url(),bean.getZ_name());
            }
        });
    }

    public interface OnFileClickListener {
        void onFileClick(View view, String z_pic_url,String fileName);
    }

}
