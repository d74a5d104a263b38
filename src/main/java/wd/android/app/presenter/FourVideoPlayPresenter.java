/*
 * Presenter that passes network changes to its view and offers helpers for rearranging per-player
 * data. switchBean exchanges the state of two FourPlayVideoInfo objects in place. switchContent
 * and delContent build reordered or shortened Content lists without changing the input.
 * getFoureVideoPlayStatusData turns a Content list into a JSON string. None of the helpers reads
 * presenter fields, so they work right after construction.
 */
package wd.android.app.presenter;

import android.content.Context;

import com.elvilio.client.wsc.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wd.android.app.bean.FourPlayVideoInfo;
import wd.android.app.model.PlayModel;
import wd.android.app.ui.interfaces.IFourVideoPlayActivityView;
import wd.android.framework.BasePresenter;

public class FourVideoPlayPresenter extends BasePresenter {
    private PlayModel mPlayModel;
    private Context mContext;
    private IFourVideoPlayActivityView mIFourVideoPlayActivityView;

    /**
     * The model is created here with the same context, so each presenter has its own PlayModel.
     */
    public FourVideoPlayPresenter(IFourVideoPlayActivityView mIFourVideoPlayActivityView, Context mContext) {
        this.mContext = mContext;
        this.mIFourVideoPlayActivityView = mIFourVideoPlayActivityView;
        mPlayModel = new PlayModel(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void notifyNetworkAvailable(boolean isAvailable, int type) {
        // Passes the network state and type to the view unchanged.
        mIFourVideoPlayActivityView.notifyNetworkAvailable(isAvailable, type);
    }



    /**
     * Swaps every listed field between the two objects, except that the URLs cross over. If mInfo1
     * holds play A and switch A2, and mInfo2 holds play B and switch B2, then afterwards mInfo1
     * has play B2 and switch B, and mInfo2 has play A2 and switch A.
     */
    public void switchBean(FourPlayVideoInfo mInfo1, FourPlayVideoInfo mInfo2) {
        // Keeps mInfo1's values before they are overwritten. Without it, mInfo2 would get back its
        // own values.
        FourPlayVideoInfo tempInfo = new FourPlayVideoInfo();
        tempInfo.setPlayerTittle(mInfo1.getPlayerTittle());
        tempInfo.setmLiveVideoInfo(mInfo1.getmLiveVideoInfo());
        tempInfo.setPlayTimeStart(mInfo1.getPlayTimeStart());
        tempInfo.setPlayerIndex(mInfo1.getPlayerIndex());
        tempInfo.setmContent(mInfo1.getmContent());
        tempInfo.setmHandler(mInfo1.getmHandler());
        tempInfo.setObjType(mInfo1.getObjType());
        tempInfo.setSubsetIndex(mInfo1.getSubsetIndex());
        tempInfo.setContentIdMemo(mInfo1.getContentIdMemo());
        tempInfo.setPlayUrl(mInfo1.getPlayUrl());
        tempInfo.setSwitchPlayUrl(mInfo1.getSwitchPlayUrl());
        tempInfo.setLiveVideoIndex(mInfo1.getLiveVideoIndex());
        tempInfo.setLiveList(mInfo1.getLiveList());
        tempInfo.setSubSetInfo(mInfo1.getSubSetInfo());

        mInfo1.setPlayerTittle(mInfo2.getPlayerTittle());
        mInfo1.setmLiveVideoInfo(mInfo2.getmLiveVideoInfo());
        mInfo1.setPlayTimeStart(mInfo2.getPlayTimeStart());
        mInfo1.setPlayerIndex(mInfo2.getPlayerIndex());
        mInfo1.setmContent(mInfo2.getmContent());
        mInfo1.setmHandler(mInfo2.getmHandler());
        mInfo1.setObjType(mInfo2.getObjType());
        mInfo1.setSubsetIndex(mInfo2.getSubsetIndex());
        mInfo1.setContentIdMemo(mInfo2.getContentIdMemo());
        // Play and switch URLs are taken crosswise from mInfo2, not field to field.
        mInfo1.setPlayUrl(mInfo2.getSwitchPlayUrl());
        mInfo1.setSwitchPlayUrl(mInfo2.getPlayUrl());
        mInfo1.setLiveVideoIndex(mInfo2.getLiveVideoIndex());
        mInfo1.setLiveList(mInfo2.getLiveList());
        mInfo1.setSubSetInfo(mInfo2.getSubSetInfo());


        mInfo2.setPlayerTittle(tempInfo.getPlayerTittle());
        mInfo2.setmLiveVideoInfo(tempInfo.getmLiveVideoInfo());
        mInfo2.setPlayTimeStart(tempInfo.getPlayTimeStart());
        mInfo2.setPlayerIndex(tempInfo.getPlayerIndex());
        mInfo2.setmContent(tempInfo.getmContent());
        mInfo2.setmHandler(tempInfo.getmHandler());
        mInfo2.setObjType(tempInfo.getObjType());
        mInfo2.setSubsetIndex(tempInfo.getSubsetIndex());
        mInfo2.setContentIdMemo(tempInfo.getContentIdMemo());
        // These read the saved copy crosswise too, so mInfo2's play URL becomes mInfo1's old
        // switch URL.
        mInfo2.setPlayUrl(tempInfo.getSwitchPlayUrl());
        mInfo2.setSwitchPlayUrl(tempInfo.getPlayUrl());
        mInfo2.setLiveVideoIndex(tempInfo.getLiveVideoIndex());
        mInfo2.setLiveList(tempInfo.getLiveList());
        mInfo2.setSubSetInfo(tempInfo.getSubSetInfo());


    }

    /**
     * Returns a new list with element 0 and element index exchanged. Example: [a, b, c, d] with
     * index 2 gives [c, b, a, d].
     */
    public List<Content> switchContent(List<Content> mlist, int index) {
        List<Content> returnlList = mlist;
        // A null list, a list of one or fewer items, or an index at or past the size returns the
        // same list object. A negative index throws from get.
        if (mlist != null && mlist.size() > 1 && mlist.size() > index) {
            Content c1 = mlist.get(0);
            Content c2 = mlist.get(index);
            returnlList = new ArrayList<Content>();
            for (int i = 0; i < mlist.size(); i++) {
                Content cc = mlist.get(i);
                // This branch is checked first, so index 0 yields an unchanged copy.
                if (i == 0) {
                    returnlList.add(c2);
                } else if (i == index) {
                    returnlList.add(c1);
                } else {
                    returnlList.add(cc);
                }
            }
        }

        return returnlList;
    }
    /**
     * Returns a new list without the element at index. Example: [a, b, c] with index 1 gives [a,
     * c]. An index outside the list gives a full copy, and a null or empty list is returned as is.
     */
    public List<Content> delContent(List<Content> mlist, int index) {
        List<Content> returnlList = mlist;
        if (mlist != null && mlist.size() > 0) {
            returnlList = new ArrayList<Content>();
            for (int i = 0; i < mlist.size(); i++) {
                Content cc = mlist.get(i);
                if (i != index) {
                    returnlList.add(cc);
                }
            }
        }

        return returnlList;
    }



    /**
     * Builds {"content": [...]} with one object per Content, using the keys below in list order. A
     * null or empty list gives an empty array.
     */
    public String getFoureVideoPlayStatusData(List<Content> mlist) {
        String status = "";
        try {
            JSONArray cArray = new JSONArray();
            if (mlist != null && mlist.size() > 0) {
                for (int i = 0; i < mlist.size(); i++) {
                    JSONObject mJSONObject = new JSONObject();
                    // Android's JSONObject.put removes the key when the value is null, so null
                    // fields are left out of the object.
                    mJSONObject.put("formType", mlist.get(i).getFormType());
                    mJSONObject.put("name", mlist.get(i).getName());
                    mJSONObject.put("country", mlist.get(i).getCountry());
                    mJSONObject.put("intergrity", mlist.get(i).getIntergrity());
                    mJSONObject.put("broadcastType", mlist.get(i).getBroadcastType());
                    mJSONObject.put("broadcastAge", mlist.get(i).getBroadcastAge());
                    mJSONObject.put("issuer", mlist.get(i).getIssuer());
                    mJSONObject.put("language", mlist.get(i).getLanguage());
                    mJSONObject.put("url", mlist.get(i).getUrl());
                    mJSONObject.put("currentTime", mlist.get(i).getCurrentTime());
                    mJSONObject.put("contentId", mlist.get(i).getContentId());
                    mJSONObject.put("pContentId", mlist.get(i).getPContentId());
                    mJSONObject.put("next", mlist.get(i).getNext());
                    mJSONObject.put("isMultiVideoMode", mlist.get(i).isIsMultiVideoMode());
                    mJSONObject.put("objType", mlist.get(i).getObjType());
                    mJSONObject.put("tvPlayUrl", mlist.get(i).getTvPlayUrl());
                    mJSONObject.put("userId", mlist.get(i).getUserId());
                    mJSONObject.put("userToken", mlist.get(i).getUserToken());
                    mJSONObject.put("userNum", mlist.get(i).getUserNum());
                    mJSONObject.put("mId", mlist.get(i).getMId());
                    mJSONObject.put("cmId", mlist.get(i).getCmId());
                    mJSONObject.put("childContId", mlist.get(i).getChildContId());
                    mJSONObject.put("nodeId", mlist.get(i).getNodeId());
                    mJSONObject.put("customExtParam", mlist.get(i).getCustomExtParam());
                    mJSONObject.put("lowRateUrl", mlist.get(i).getLowRateUrl());
                    mJSONObject.put("lowTvPlayUrl", mlist.get(i).getLowTvPlayUrl());
                    mJSONObject.put("midRateUrl", mlist.get(i).getMidRateUrl());
                    mJSONObject.put("midTvPlayUrl", mlist.get(i).getMidTvPlayUrl());
                    mJSONObject.put("highRateUrl", mlist.get(i).getHighRateUrl());
                    mJSONObject.put("highTvPlayUrl", mlist.get(i).getHighTvPlayUrl());
                    // Placing by index keeps each array slot in line with its position in the
                    // list.
                    cArray.put(i, mJSONObject);
                }
            }
            JSONObject data = new JSONObject();
            data.put("content", cArray);
            status = data.toString();
        } catch (Exception e) {
        }
        // status is assigned only after the whole object is built, so any exception returns ""
        // rather than partial JSON.
        return status;
    }


}
