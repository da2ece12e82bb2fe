/*
 * Builds an in-memory list of background image resources stored in the app assets and serves it
 * through the WBManager lookups. A constructor picks a type code, and CreatImageResList turns that
 * code into a fixed set of WBImageRes entries built by initAssetItem. getCount, getRes(int) and
 * getRes(String) then read the list in insertion order. No shown method changes the list after the
 * constructor, so positions stay stable for an instance.
 */
package com.melralin.mirroreditor.manager;

import android.content.Context;

import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.resource.WBRes;
import com.melralin.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

public class ImageManager implements WBManager {
    /**
     * Type codes accepted by CreatImageResList. Each code selects one block of entries, and -1,
     * which has no named constant, selects every block in the order the blocks appear.
     */
    public static final int TOTALTYPE=0xff00;
    public static final int BG1=0xff01;
    public static final int BG2=0xff02;
    public static final int BG3=0xff03;
    public static final int BG5=0xff05;

    /**
     * Position in this list is the pos used by getRes(int), so the order in which entries are
     * added is the order callers see.
     */
    List<WBImageRes> resList = new ArrayList<WBImageRes>();
    private Context mContext;

    /**
     * Defaults to TOTALTYPE, which gives the seven entries from none to bg5.
     */
    public ImageManager(Context context) {
        this.mContext = context;
        CreatImageResList(TOTALTYPE);
    }

    /**
     * A type matching no block, for example 0, leaves the list empty, so getCount returns 0.
     */
    public ImageManager(Context mContext,int type) {
        this.mContext = mContext;
        CreatImageResList(type);
    }

    /**
     * Marks both icon and image as asset files, so both paths are relative to the assets folder.
     * The context is stored on the item so it can load them later.
     */
    protected WBImageRes initAssetItem(String name, WBImageRes.FitType srcType, String iconName, String imageName) {
        WBImageRes item = new WBImageRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imageName);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setScaleType(srcType);
        return item;
    }
    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int pos) {
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan that returns the first entry whose name equals the argument exactly, since
        // compareTo is case-sensitive, or null if none matches. A null argument makes
        // String.compareTo throw NullPointerException.
        WBRes item = null;
        WBRes tmp;
            for (int i = 0; i < resList.size(); i++) {
            tmp = resList.get(i);
            if (tmp.getName().compareTo(name) == 0) {
                item=tmp;
                break;
            }
        }
        return item;
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }

    private void CreatImageResList(int type) {
        // Clearing first makes the method a full rebuild rather than an append.
        resList.clear();
        // The blocks are separate if statements, not else-if, so -1 passes every test and adds all
        // 43 entries (7 + 7 + 6 + 14 + 9). A single code adds only its own block.
        if (type==TOTALTYPE || type==-1) {
            // These seven entries pass an empty image name, unlike the later blocks, which give
            // both a thumbnail path and a full image path.
            resList.add(initAssetItem("none", WBImageRes.FitType.TITLE, "bg/total/none.png", ""));
            resList.add(initAssetItem("color", WBImageRes.FitType.TITLE, "bg/total/color.png", ""));
            resList.add(initAssetItem("grid", WBImageRes.FitType.TITLE, "bg/total/gridient.png", ""));
            resList.add(initAssetItem("bg1", WBImageRes.FitType.TITLE, "bg/total/total_bg1.png", ""));
            resList.add(initAssetItem("bg2", WBImageRes.FitType.TITLE, "bg/total/total_bg2.png", ""));
            resList.add(initAssetItem("bg3", WBImageRes.FitType.TITLE, "bg/total/total_bg3.png", ""));
            resList.add(initAssetItem("bg5", WBImageRes.FitType.TITLE, "bg/total/total_bg5.png", ""));
        }
        // BG3 loads the entries from the folders numbered 2. The full block-to-folder mapping is
        // BG3 to 2, BG1 to 3, BG5 to 4 and BG2 to 5.
        if (type == BG3 || type == -1) {
            resList.add(initAssetItem("2_1", WBImageRes.FitType.TITLE, "bg/icon/2/2_1_i.jpg", "bg/image/2/2_1.jpg"));
            resList.add(initAssetItem("2_2", WBImageRes.FitType.TITLE, "bg/icon/2/2_2_i.jpg", "bg/image/2/2_2.jpg"));
            resList.add(initAssetItem("2_3", WBImageRes.FitType.TITLE, "bg/icon/2/2_3_i.jpg", "bg/image/2/2_3.jpg"));
            resList.add(initAssetItem("2_4", WBImageRes.FitType.TITLE, "bg/icon/2/2_4_i.jpg", "bg/image/2/2_4.jpg"));
            resList.add(initAssetItem("2_5", WBImageRes.FitType.TITLE, "bg/icon/2/2_5_i.jpg", "bg/image/2/2_5.jpg"));
            resList.add(initAssetItem("2_6", WBImageRes.FitType.TITLE, "bg/icon/2/2_6_i.jpg", "bg/image/2/2_6.jpg"));
            resList.add(initAssetItem("2_8", WBImageRes.FitType.TITLE, "bg/icon/2/2_8_i.jpg", "bg/image/2/2_8.jpg"));
        }
        if (type == BG1 || type == -1) {
            resList.add(initAssetItem("3_1", WBImageRes.FitType.TITLE, "bg/icon/3/3_1_i.jpg", "bg/image/3/3_1.jpg"));
            resList.add(initAssetItem("3_2", WBImageRes.FitType.TITLE, "bg/icon/3/3_2_i.jpg", "bg/image/3/3_2.jpg"));
            resList.add(initAssetItem("3_3", WBImageRes.FitType.TITLE, "bg/icon/3/3_3_i.jpg", "bg/image/3/3_3.jpg"));
            resList.add(initAssetItem("3_6", WBImageRes.FitType.TITLE, "bg/icon/3/3_6_i.jpg", "bg/image/3/3_6.jpg"));
            resList.add(initAssetItem("3_7", WBImageRes.FitType.TITLE, "bg/icon/3/3_7_i.jpg", "bg/image/3/3_7.jpg"));
            resList.add(initAssetItem("3_8", WBImageRes.FitType.TITLE, "bg/icon/3/3_8_i.jpg", "bg/image/3/3_8.jpg"));
        }

        if (type == BG5 || type == -1) {
            // Names are the folder number and file number, with gaps in the numbering.
            // getRes(String) must be given these exact names, for example 4_15.
            resList.add(initAssetItem("4_4", WBImageRes.FitType.TITLE, "bg/icon/4/4_4_i.jpg", "bg/image/4/4_4.jpg"));
            resList.add(initAssetItem("4_5", WBImageRes.FitType.TITLE, "bg/icon/4/4_5_i.jpg", "bg/image/4/4_5.jpg"));
            resList.add(initAssetItem("4_15", WBImageRes.FitType.TITLE, "bg/icon/4/4_15_i.jpg", "bg/image/4/4_15.jpg"));
            resList.add(initAssetItem("4_16", WBImageRes.FitType.TITLE, "bg/icon/4/4_16_i.jpg", "bg/image/4/4_16.jpg"));
            resList.add(initAssetItem("4_19", WBImageRes.FitType.TITLE, "bg/icon/4/4_19_i.jpg", "bg/image/4/4_19.jpg"));
            resList.add(initAssetItem("4_24", WBImageRes.FitType.TITLE, "bg/icon/4/4_24_i.jpg", "bg/image/4/4_24.jpg"));
            resList.add(initAssetItem("4_32", WBImageRes.FitType.TITLE, "bg/icon/4/4_32_i.jpg", "bg/image/4/4_32.jpg"));
            resList.add(initAssetItem("4_35", WBImageRes.FitType.TITLE, "bg/icon/4/4_35_i.jpg", "bg/image/4/4_35.jpg"));
            resList.add(initAssetItem("4_36", WBImageRes.FitType.TITLE, "bg/icon/4/4_36_i.jpg", "bg/image/4/4_36.jpg"));
            resList.add(initAssetItem("4_41", WBImageRes.FitType.TITLE, "bg/icon/4/4_41_i.jpg", "bg/image/4/4_41.jpg"));
            resList.add(initAssetItem("4_42", WBImageRes.FitType.TITLE, "bg/icon/4/4_42_i.jpg", "bg/image/4/4_42.jpg"));
            resList.add(initAssetItem("4_43", WBImageRes.FitType.TITLE, "bg/icon/4/4_43_i.jpg", "bg/image/4/4_43.jpg"));
            resList.add(initAssetItem("4_44", WBImageRes.FitType.TITLE, "bg/icon/4/4_44_i.jpg", "bg/image/4/4_44.jpg"));
            resList.add(initAssetItem("4_46", WBImageRes.FitType.TITLE, "bg/icon/4/4_46_i.jpg", "bg/image/4/4_46.jpg"));
        }

        if (type == BG2 || type == -1) {
            resList.add(initAssetItem("5_6", WBImageRes.FitType.TITLE, "bg/icon/5/5_6_i.jpg", "bg/image/5/5_6.jpg"));
            resList.add(initAssetItem("5_10", WBImageRes.FitType.TITLE, "bg/icon/5/5_10_i.jpg", "bg/image/5/5_10.jpg"));
            resList.add(initAssetItem("5_11", WBImageRes.FitType.TITLE, "bg/icon/5/5_11_i.jpg", "bg/image/5/5_11.jpg"));
            resList.add(initAssetItem("5_18", WBImageRes.FitType.TITLE, "bg/icon/5/5_18_i.jpg", "bg/image/5/5_18.jpg"));
            resList.add(initAssetItem("5_20", WBImageRes.FitType.TITLE, "bg/icon/5/5_20_i.jpg", "bg/image/5/5_20.jpg"));
            resList.add(initAssetItem("5_23", WBImageRes.FitType.TITLE, "bg/icon/5/5_23_i.jpg", "bg/image/5/5_23.jpg"));
            resList.add(initAssetItem("5_24", WBImageRes.FitType.TITLE, "bg/icon/5/5_24_i.jpg", "bg/image/5/5_24.jpg"));
            resList.add(initAssetItem("5_25", WBImageRes.FitType.TITLE, "bg/icon/5/5_25_i.jpg", "bg/image/5/5_25.jpg"));
            resList.add(initAssetItem("5_27", WBImageRes.FitType.TITLE, "bg/icon/5/5_27_i.jpg", "bg/image/5/5_27.jpg"));
        }
    }
}
