/*
 * Holds a fixed list of nine shape resources whose icons and images are app assets, and serves
 * them through the WBManager lookups. Either constructor stores the context and calls
 * CreatImageResList, which clears the list and adds the entries through initAssetItem. getCount
 * and the two getRes methods then read that list.
 */
package com.melralin.mirroreditor.manager;

import android.content.Context;

import com.melralin.lib.resource.WBRes;
import com.melralin.lib.resource.manager.WBManager;
import com.melralin.mirroreditor.resource.ShapeRes;

import java.util.ArrayList;
import java.util.List;

public class ShapeManager implements WBManager {
    private List<ShapeRes> resList = new ArrayList<ShapeRes>();
    private Context mContext;

    public ShapeManager(Context context) {
        this.mContext = context;
        CreatImageResList();
    }
    /**
     * Builds the same nine entries as the one-argument constructor, whatever type is passed.
     */
    public ShapeManager(Context context, int type) {
        this.mContext = context;
        CreatImageResList();
    }
    private void CreatImageResList() {
        resList.clear();
        // This first entry has an empty image name and only an icon. Every entry, including this
        // one, uses the TRANSPARENT mode.
        resList.add(initAssetItem("shape_none","shape/icon/shape_none.png","",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_1","shape/icon/shape_i_1.png","shape/shape_1.png", ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_2","shape/icon/shape_i_2.png","shape/shape_2.png",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_3","shape/icon/shape_i_3.png","shape/shape_3.png",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_4","shape/icon/shape_i_4.png","shape/shape_4.png",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_5","shape/icon/shape_i_5.png","shape/shape_5.png",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_6","shape/icon/shape_i_6.png","shape/shape_6.png",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_7","shape/icon/shape_i_7.png","shape/shape_7.png",ShapeRes.ShapeMode.TRANSPARENT));
        resList.add(initAssetItem("shape_8","shape/icon/shape_i_8.png","shape/shape_8.png",ShapeRes.ShapeMode.TRANSPARENT));
    }

    /**
     * Takes both icon and image from assets. The overload below differs only in letting the caller
     * choose the image location type.
     */
    protected ShapeRes initAssetItem(String name, String iconName, String imgName, ShapeRes.ShapeMode type) {
        ShapeRes item = new ShapeRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imgName);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setShapeMode(type);
        return item;
    }

    protected ShapeRes initAssetItem(String name, String iconName, String imgName, ShapeRes.ShapeMode type,WBRes.LocationType imgLocationType) {
        ShapeRes item = new ShapeRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imgName);
        item.setImageType(imgLocationType);
        item.setShapeMode(type);
        return item;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public ShapeRes getRes(int pos) {
        // Positions follow insertion order, so 0 is shape_none and 8 is shape_8. Out-of-range
        // positions throw IndexOutOfBoundsException.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Returns the first entry whose name equals the argument exactly, or null if none matches.
        // A null argument makes String.compareTo throw NullPointerException.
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
}
