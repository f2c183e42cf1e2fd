package com.telvalix.xzmlistinput.Util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmlistinput.R;

/**
 * The add and edit dialog of a replace rule: name, what to find and what to put in its place.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public interface EditMethodTag {
        void edit(String name, String src, String des);
    }

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * The name and the text to find are required; the replacement may be empty, which deletes
     * what is found.
     */
    public void editReplace(Context context, int layoutId, String name, String src, String des, EditMethodTag tag) {
        Dialog dialog = LayoutDialogUtil.createDialog(context, layoutId);
        EditText nameEdit = dialog.findViewById(R.id.id_name);
        EditText srcEdit = dialog.findViewById(R.id.id_src);
        EditText desEdit = dialog.findViewById(R.id.id_des);
        nameEdit.setText(name);
        srcEdit.setText(src);
        desEdit.setText(des);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String nameStr = nameEdit.getText().toString().trim();
            String srcStr = srcEdit.getText().toString();
            if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(srcStr)) {
                ToastUtil.warning("名称和查找内容不能为空");
                return;
            }
            dialog.dismiss();
            tag.edit(nameStr, srcStr, desEdit.getText().toString());
        });
    }
}
