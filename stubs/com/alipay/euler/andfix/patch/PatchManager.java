// Stand-in for AndFix 0.5 (com.alipay.euler.andfix.patch.PatchManager), not served by Maven Central: native method
// hot patching is not rebuilt. It keeps the patch files it is given under files/apatch, drops them when the app
// version changes, and lists them; loadPatch applies nothing.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.euler.andfix.files.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {
    private static final String DIR = "apatch";
    private static final String SP_NAME = "_andfix_";
    private static final String SP_VERSION = "version";

    private final Context mContext;
    private final File mPatchDir;
    private final List<File> mPatchs = new ArrayList<>();

    public PatchManager(Context context) {
        mContext = context;
        mPatchDir = new File(context.getFilesDir(), DIR);
    }

    /**
     * Patches are made for one app version: a new version starts with none.
     */
    public void init(String appVersion) {
        mPatchDir.mkdirs();
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!appVersion.equals(sp.getString(SP_VERSION, null))) {
            removeAllPatch();
            sp.edit().putString(SP_VERSION, appVersion).commit();
        }
        mPatchs.clear();
        for (File file : mPatchDir.listFiles()) {
            mPatchs.add(file);
        }
    }

    /**
     * Copies the patch file into the patch folder (same name) and lists it.
     */
    public void addPatch(String path) throws IOException {
        // Unlike AndFix, which skips a patch whose file already exists in the folder and loads a
        // newly added patch at once, this stub copies over an existing file and loads nothing.
        File src = new File(path);
        File dest = new File(mPatchDir, src.getName());
        FileUtils.copyFile(src, dest);
        if (!mPatchs.contains(dest)) {
            mPatchs.add(dest);
        }
    }

    /**
     * Would load the listed patches into the running classes; native patching is not rebuilt.
     */
    public void loadPatch() {
    }

    public void removeAllPatch() {
        FileUtils.deleteRecursively(mPatchDir);
        mPatchDir.mkdirs();
        mPatchs.clear();
    }
}
