/*
 * Builds a fixed list of fourteen mirror template entries, TPhotoComposeInfo objects whose icons
 * sit in the app assets, and serves them through the WBManager lookups. The constructor calls
 * CreatResList with a frame width of 3 and a radius of 10. CreatResList clears the list and fills
 * it through initAssetItem, giving every entry those two values and a running index that starts at
 * 0.
 */
package com.melralin.mirroreditor.manager;

import android.content.Context;
import android.graphics.Rect;

import com.melralin.lib.resource.WBImageRes;
import com.melralin.lib.resource.WBRes;
import com.melralin.lib.resource.manager.WBManager;
import com.melralin.mirroreditor.resource.TPhotoComposeInfo;

import java.util.ArrayList;
import java.util.List;

public class MirrorTemplateManager implements WBManager {

    /**
     * Entries are kept in insertion order, so the index set on each entry matches its position in
     * this list.
     */
    List<TPhotoComposeInfo> resList = new ArrayList<TPhotoComposeInfo>();
    Context mContext;
    public MirrorTemplateManager(Context context){
        this.mContext=context;
        CreatResList(3,10,2);
    }

    /**
     * The icon path is also stored as the image. The index argument goes into setIndex, and
     * callers pass a running counter there.
     */
    protected TPhotoComposeInfo initAssetItem(String name,WBImageRes.FitType ImageFitType,String iconName,List<Rect> PhotoFrameArray, int RoundRadius, int index,int FrameWidth){
        TPhotoComposeInfo item = new TPhotoComposeInfo();
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);

        item.setRoundRadius(RoundRadius);
        item.setIndex(index);
        item.setFrameWidth(FrameWidth);
        item.setImage(iconName);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setScaleType(ImageFitType);
        item.setContext(mContext);
        return item;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public TPhotoComposeInfo getRes(int pos) {
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Returns the first entry whose name is exactly equal to the argument, or null if none
        // matches. A null argument makes compareTo throw NullPointerException.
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

    /**
     * Because it clears the list first and restarts index at 0, calling it again rebuilds the list
     * with new settings and indices still match positions.
     */
    public void CreatResList(int framewidth, int Radius, int imgCount){
        resList.clear();
            String tempName="";
            int index=0;
        resList.add(initAssetItem("g2_2",WBImageRes.FitType.TITLE,"cltl/girl/g2_2.png",null,Radius,index++,framewidth));
        resList.add(initAssetItem("g2_2_2",WBImageRes.FitType.TITLE,"cltl/girl/g2_2_2.png",null,Radius,index++,framewidth));
        resList.add(initAssetItem("g2_3",WBImageRes.FitType.TITLE,"cltl/girl/g2_3_2.png",null,Radius,index++,framewidth));

        // Adds g4_1 to g4_6 with indices 3 to 8. Each name is also the base name of its icon file.
        for(int i=1;i<7;i++) {
            tempName="g4_"+i;
            resList.add(initAssetItem(tempName,WBImageRes.FitType.TITLE,"cltl/girl/"+tempName+".png",null,Radius,index++,framewidth));
        }
        resList.add(initAssetItem("g2_1",WBImageRes.FitType.TITLE,"cltl/girl/g2_1.png",null,Radius,index++,framewidth));
        resList.add(initAssetItem("g2_1_2",WBImageRes.FitType.TITLE,"cltl/girl/g2_1_2.png",null,Radius,index++,framewidth));
        resList.add(initAssetItem("g2_3_2",WBImageRes.FitType.TITLE,"cltl/girl/g2_3.png",null,Radius,index++,framewidth));


         // Adds entries named g6_1_1 and g6_1_2 with icons g6_1.png and g6_2.png and indices 12
         // and 13. Names here differ from the icon file base names.
         for(int i=1;i<3;i++){
            tempName="g6_"+i;
            resList.add(initAssetItem("g6_1_"+i,WBImageRes.FitType.TITLE,"cltl/girl/"+tempName+".png",null,Radius,index++,framewidth));
       }
    }

}
