/*
 * Answers UPnP ContentDirectory Browse and Search requests by turning the video, image and audio
 * lists from three providers into DIDL-Lite XML. browse maps the fixed container IDs 0, 8, B and 4
 * to the root or to a full media list, and treats any other ID as one item looked up in
 * mListMedia. Every item listed by browse or search is stored in mListMedia under its object ID,
 * so a single-item browse finds only items that an earlier call on this instance listed. Resource
 * URLs combine the local address the request arrived on, the port of SWDLNAService.httpServer and
 * the URL-encoded file path. search picks lists by matching fixed substrings in the criteria and
 * pages each list with the same arithmetic as browse.
 */
package com.cmcc.dlna.mediaserver;

import android.content.Context;

import com.cmcc.dlna.mediaserver.data.Audio;
import com.cmcc.dlna.mediaserver.data.AudioProvider;
import com.cmcc.dlna.mediaserver.data.Image;
import com.cmcc.dlna.mediaserver.data.ImageProvider;
import com.cmcc.dlna.mediaserver.data.MyMdiaInfo;
import com.cmcc.dlna.mediaserver.data.Video;
import com.cmcc.dlna.mediaserver.data.VideoProvider;
import com.cmcc.dlna.service.SWDLNAService;
import com.cmcc.dlna.util.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fourthline.cling.model.profile.RemoteClientInfo;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryErrorCode;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject.Property;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.MusicTrack;
import org.fourthline.cling.support.model.item.Photo;
import org.fourthline.cling.support.model.item.VideoItem;

/**
 * 内容目录服务：根容器ID为0，子容器8为视频、B为图片、4为音乐
 */
public class SwContentDirectoryService extends AbstractContentDirectoryService {
	/**
	 * Passed to each provider, which browse and search create anew on every call.
	 */
	private Context mContext;
	/**
	 * Static, so it is shared by all instances; browse and search set it to the requested objectID
	 * before doing any other work.
	 */
	public  static String  mCurrobjectID="";
	/**
	 * Both this list and mMusicTitle are emptied at the start of every browse call.
	 */
	private List<HashMap<String, String>> mTitles=new ArrayList<HashMap<String,String>>();
	private List<HashMap<String, String>> mMusicTitle=new ArrayList<HashMap<String,String>>();
	/**
	 * Maps each listed item's object ID to its title, MIME type, path and type code; entries with
	 * the same ID are overwritten, and nothing in this class removes them.
	 */
	private HashMap<String, MyMdiaInfo> mListMedia=new HashMap<String, MyMdiaInfo>();
	public SwContentDirectoryService(Context mContext) {
		this.mContext = mContext;
	}
	/**
	 * Uses form encoding, so the whole path becomes one URL segment: "/sdcard/a b.mp4" becomes
	 * "%2Fsdcard%2Fa+b.mp4". If UTF-8 is reported unsupported, the raw string is used.
	 */
	private String encodeUri(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
	/**
	 * Parses a duration string; a missing or non-numeric value gives 0.
	 */
	private long parseDuration(String d) {
		try {
			return Long.parseLong(d);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * 生成包含文件标题和路径的映射
	 */
	public HashMap<String, String> addList(File fp){
		// getPath gives the path as the File was built, which is not necessarily absolute.
		HashMap<String, String> mlist=new HashMap<String, String>();
		mlist.put("title", fp.getName());
		mlist.put("path", fp.getPath());
		return mlist;
	}

	/**
	 * Builds the DIDL for one objectID. A METADATA request for a container returns only that
	 * container. Otherwise the root returns three containers, 8, B and 4 return a window of their
	 * lists, and any other ID returns one stored item. Every exception inside is rethrown as
	 * CANNOT_PROCESS.
	 */
	@Override
	public BrowseResult browse(String objectID, BrowseFlag flag,
            String filter,long requestFrom,
            long requestCount, SortCriterion[] orderby,RemoteClientInfo remoteClientInfo)
            throws ContentDirectoryException {
		LogUtil.getInstance().debug("==开始浏览内容====objectID:"+objectID+",BrowseFlag:"+flag.METADATA+",filter:"+filter+",request from:"+requestFrom+",request count:"+requestCount+",orderby:"+orderby+",remoteClientInfo:"+remoteClientInfo);
		// The local interface address of the connection is used, so the generated URLs point at an
		// address the client has already reached.
		String localip=remoteClientInfo.getLocalAddress().getHostAddress();
		int port=SWDLNAService.httpServer.getPort();
		LogUtil.getInstance().debug("ip==="+localip);
		mCurrobjectID=objectID;
		DIDLContent didlcontent = new DIDLContent();
		// Fresh providers on each call mean the counts and lists reflect the provider data at the
		// time of this request.
		VideoProvider videoProvider=new VideoProvider(mContext);
		ImageProvider imageProvider=new ImageProvider(mContext);
		AudioProvider audioProvider =new AudioProvider(mContext);
		int sum=0;
		try {
			if(mTitles!=null){
				mTitles.clear();
			}
			if(mMusicTitle!=null){
				mMusicTitle.clear();
			}
			// A METADATA request for any other ID, such as an item's object ID, skips this block
			// and is answered by the single-item branch at the end.
			if(flag==BrowseFlag.METADATA&&(objectID.equals("0")||objectID.equals("8")||objectID.equals("B")||objectID.equals("4"))){
				Container meta;
				if(objectID.equals("0")){
					meta=new Container();
					meta.setId("0");
					meta.setParentID("-1");
					meta.setTitle("Root");
					// The count of 3 matches the three containers the root branch below adds.
					meta.setChildCount(3);
				}else if(objectID.equals("8")){
					meta=new SWRootContainer().createVideoRoot(videoProvider.getCount());
				}else if(objectID.equals("B")){
					meta=new SWRootContainer().createPhotoRoot(imageProvider.getCount());
				}else{
					meta=new SWRootContainer().createMusicRoot(audioProvider.getCount());
				}
				didlcontent.addContainer(meta);
				// A metadata answer always reports one returned out of one total.
				return new BrowseResult(new DIDLParser().generate(didlcontent), 1L, 1L);
			}
			if(objectID.equals("0")){//返回视频库容器音频库等
				// The total is 3 whatever window was requested; the later count adjustment works
				// on this value.
				sum=3;
                // Containers are added in the order music, video, photo. The log line calls
                // getCount on each provider a second time.
                Container ct = new SWRootContainer().createMusicRoot(audioProvider.getCount());
                didlcontent.addContainer(ct);
				Container cv=new SWRootContainer().createVideoRoot(videoProvider.getCount());
				didlcontent.addContainer(cv);
				Container cp=new SWRootContainer().createPhotoRoot(imageProvider.getCount());
				didlcontent.addContainer(cp);
				LogUtil.getInstance().debug("==查询=父节点,audio="+audioProvider.getCount()+"=video="+videoProvider.getCount()+"=photo="+imageProvider.getCount());
			}else if(objectID.equals("8")){//返回视频列表
				List<Video> listvideo=videoProvider.getList();
				if(listvideo!=null){
					sum=listvideo.size();
					if(sum>0){
						// A start index at or past the end gives an empty DIDL with 0 returned and
						// the full total, before any item is built.
						if(requestFrom>=sum){
							return new BrowseResult(new DIDLParser()
				            .generate(didlcontent), 0L,sum);
						}
						int mEndSum;
						// Gives the exclusive end index. For example, with sum=10 and
						// requestFrom=4: count 3 gives 7 (items 4 to 6); count 0 or 20 gives 10
						// (items 4 to 9).
						if(requestCount==0||requestCount>(sum-requestFrom)){
							mEndSum=sum;
						}else{
							mEndSum=(int) (requestCount+requestFrom);
						}
						LogUtil.getInstance().debug("==查询视频子节点=="+objectID+",requestFrom:"+requestFrom+"=video=endSize=="+mEndSum);
						for(int i=(int) requestFrom;i<mEndSum;i++){
							String path=listvideo.get(i).getPath();
							ProtocolInfo p = new ProtocolInfo("http-get:*:"+listvideo.get(i).getMimeType()+":DLNA.ORG_OP=01;DLNA.ORG_CI=0");
							List<Res> listres=new ArrayList<Res>();
							// A null duration becomes 10*1000 and an empty one becomes 0. Unlike
							// the audio branch, this does not go through parseDuration, so a
							// non-numeric string throws and the outer handler answers
							// CANNOT_PROCESS.
							long  duration=listvideo.get(i).getDuration()==null?10*1000:(("".equals(listvideo.get(i).getDuration())?0:Long.parseLong(listvideo.get(i).getDuration())));
							// The duration is formatted by SwplayerUtil.getTimeFormatValue, and
							// the URL carries the encoded file path after the server's address and
							// port.
							Res res=new Res(p,listvideo.get(i).getSize(), SwplayerUtil.getTimeFormatValue(duration), 8192l,"http://" + localip + ":" + port + "/" + encodeUri(path));
							res.setResolution(720, 576);
							
							listres.add(res);
							// The object ID is whatever SwplayerUtil.getMD5 returns for the path.
							// The same value keys mListMedia, which lets a later browse of this ID
							// find the file again.
							String object_id=SwplayerUtil.getMD5(path);
							// Parent ID "8" ties each video item to the video container.
							VideoItem item1 = new VideoItem(object_id, "8", listvideo.get(i).getTitle(), listvideo.get(i).getArtist(), res);
							List<Property> list=new ArrayList<Property>();
							// Null fails the second test, so no album art is added for null or
							// empty thumb data. The value goes into the URI without encodeUri, and
							// a string that is not a valid URI leaves the item without album art.
							if(!"".equals(listvideo.get(i).getThumbData())&&listvideo.get(i).getThumbData()!=null){
								try{
									URI tArt=new URI("http://" + localip +":"+port+"/"+listvideo.get(i).getThumbData());
									Property.UPNP.ALBUM_ART_URI atAlbumArtURI = new Property.UPNP.ALBUM_ART_URI(tArt);
									list.add(atAlbumArtURI);
								}catch(URISyntaxException ue){
									LogUtil.getInstance().error("Exception:"+ue.toString());
								}
							}
							
							Property.DC.DATE date = new Property.DC.DATE(String.valueOf(listvideo.get(i).getDateTaken()));
							Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM(listvideo.get(i).getAlbum());
							list.add(date);
							list.add(prAlbum);
							item1.setProperties(list);
							item1.setRestricted(true);
							
							
							didlcontent.addItem(item1);
							// Type code "0" marks a video; the single-item branch rebuilds a
							// VideoItem from it.
							MyMdiaInfo mmdi=new MyMdiaInfo();
							mmdi.setId(object_id);
							mmdi.setTitle(listvideo.get(i).getTitle());
							mmdi.setMimeType(listvideo.get(i).getMimeType());
							mmdi.setPath(path);
							mmdi.setType("0");
							mListMedia.put(object_id, mmdi);
						}
					}
				}else{
					sum=0;
				}

			}else if(objectID.equals("B")){//返回图片列表
				List<Image> listimage=imageProvider.getList();
				if(listimage!=null){
					sum=listimage.size();
					if(listimage.size()>0){
						// Same paging rule as the video branch, applied to the image list's size.
						if(requestFrom>=sum){
							return new BrowseResult(new DIDLParser()
				            .generate(didlcontent), 0L,sum);
						}
						int mEndSum;
						if(requestCount==0||requestCount>(sum-requestFrom)){
							mEndSum=sum;
						}else{
							mEndSum=(int) (requestCount+requestFrom);
						}
						LogUtil.getInstance().debug("==查询图片子节点=="+objectID+",requestFrom:"+requestFrom+"=photo=endSize=="+mEndSum);
						for(int i=(int) requestFrom;i<mEndSum;i++){
							String path=listimage.get(i).getPath();
							// Every image is labelled with the JPEG_SM profile, whatever its MIME
							// type.
							ProtocolInfo p = new ProtocolInfo("http-get:*:"+listimage.get(i).getMimeType()+":DLNA.ORG_PN=JPEG_SM;DLNA.ORG_CI=0");
							List<Res> listres=new ArrayList<Res>();
							// This Res constructor takes no duration, so a zero duration is set
							// right after, and the resolution comes from the image's own width and
							// height.
							Res res=new Res(p,listimage.get(i).getSize(),"http://" + localip + ":" + port + "/" + encodeUri(path));
							res.setDuration("00:00:00.000");
							res.setResolution(listimage.get(i).getWidth(), listimage.get(i).getHeight());
							listres.add(res);
							String object_id=SwplayerUtil.getMD5(path);
							Photo photo=new Photo(object_id, "B",  listimage.get(i).getTitle(),listimage.get(i).getDisplayName(), listimage.get(i).getDisplayName(),
									  res);
							List<Property> list=new ArrayList<Property>();
							// Unlike the video branch, a thumb string that is not a valid URI is
							// not caught here. It reaches the outer handler, and the whole browse
							// answers CANNOT_PROCESS.
							if(!"".equals(listimage.get(i).getThumbData())&&listimage.get(i).getThumbData()!=null){
								URI tArt=new URI("http://" + localip +":"+port+"/"+listimage.get(i).getThumbData());
								Property.UPNP.ALBUM_ART_URI atAlbumArtURI = new Property.UPNP.ALBUM_ART_URI(tArt);
								list.add(atAlbumArtURI);
							}
							
							Property.DC.DATE date = new Property.DC.DATE(String.valueOf(listimage.get(i).getDateTaken()));
							// The album is the four-letter string "null", not a null value.
							Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM("null");
							list.add(date);
							list.add(prAlbum);
							photo.setProperties(list);
							photo.setRestricted(true);
							// The Photo is copied into a plain Item, and that copy is what goes
							// into the DIDL.
							Item item1=new Item(photo);
							item1.setRestricted(true);
							didlcontent.addItem(item1);
							MyMdiaInfo mmdi=new MyMdiaInfo();
							mmdi.setId(object_id);
							mmdi.setTitle(listimage.get(i).getTitle());
							mmdi.setMimeType(listimage.get(i).getMimeType());
							mmdi.setPath(path);
							// Type code "2" marks an image.
							mmdi.setType("2");
							mListMedia.put(object_id, mmdi);
						}
						
					}
					
					
				}

			}
			else if(objectID.equals("4")){//返回音乐列表
				List<Audio> listaudio=audioProvider.getList();
				if(listaudio!=null){
					sum=listaudio.size();
					if(sum>0){
						// Same paging rule as the other lists, applied to the audio list's size.
						if(requestFrom>=sum){
							return new BrowseResult(new DIDLParser()
				            .generate(didlcontent), 0L,sum);
						}
						int mEndSum;
						if(requestCount==0||requestCount>(sum-requestFrom)){
							mEndSum=sum;
						}else{
							mEndSum=(int) (requestCount+requestFrom);
						}
						LogUtil.getInstance().debug("==查询音乐子节点=="+objectID+",requestFrom:"+requestFrom+"=audio=endSize=="+mEndSum);
						for(int i=(int) requestFrom;i<mEndSum;i++){
							String path=listaudio.get(i).getPath();
							// Every track is labelled with the MP3 profile, whatever its MIME
							// type.
							ProtocolInfo p = new ProtocolInfo("http-get:*:"+listaudio.get(i).getMimeType()+":DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0");
							List<Res> listres=new ArrayList<Res>();
							// The audio duration is read as a numeric string. A null or non-numeric
							// value is taken as 0.
							Res res=new Res(p,listaudio.get(i).getSize(),SwplayerUtil.getTimeFormatValue(parseDuration(listaudio.get(i).getDuration())), 8192l,"http://" + localip + ":" + port + "/" + encodeUri(path));
							res.setResolution(720, 576);
							listres.add(res);
							String object_id=SwplayerUtil.getMD5(path);
				              MusicTrack musicTrack = new MusicTrack(object_id, "4", listaudio.get(i).getTitle(),listaudio.get(i).getArtist(),listaudio.get(i).getAlbum(),listaudio.get(i).getArtist(), res);
				              // The date here is the literal string "null"; search fills it from
				              // getYear instead.
				              Property.DC.DATE date = new Property.DC.DATE("null");
								Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM(listaudio.get(i).getAlbum());
			              List<Property> list=new ArrayList<Property>();
			              list.add(date);list.add(prAlbum);
			              musicTrack.setProperties(list);
			              musicTrack.setRestricted(true);
			              Item item1=new Item(musicTrack);
			              item1.setRestricted(true);
			              didlcontent.addItem(item1);
							MyMdiaInfo mmdi=new MyMdiaInfo();
							mmdi.setId(object_id);
							mmdi.setTitle(listaudio.get(i).getTitle());
							mmdi.setMimeType(listaudio.get(i).getMimeType());
							mmdi.setPath(path);
							// Type code "1" marks audio.
							mmdi.setType("1");
							mListMedia.put(object_id, mmdi);
						}
						
						
					}

				}
			}else{
				// If the ID was never stored by an earlier browse or search, mmdi is null, the
				// getPath call below throws, and the client receives CANNOT_PROCESS.
				MyMdiaInfo mmdi=mListMedia.get(objectID);
				// A single-item answer always reports a total of 1.
				sum=1;
				// Only the ID, title, MIME type, path and type are set when an entry is stored.
				// Artist, album, display name and date therefore come from whatever MyMdiaInfo
				// holds when unset.
				String path=mmdi.getPath();
				ProtocolInfo p = new ProtocolInfo("http-get:*:"+mmdi.getMimeType()+":*");
				List<Res> listres=new ArrayList<Res>();
				// This single-item answer uses the file's size on disk and leaves the duration out,
				// since the stored entry does not hold it.
				Res res=new Res(p,new File(path).length(),null, 8192l,"http://" + localip + ":" + port + "/" + encodeUri(path));
				res.setResolution(720, 576);
				listres.add(res);
				// The type code picks the item class and parent container: "0" gives video under
				// 8, "1" gives music under 4, "2" gives a photo under B. Any other code adds no
				// item.
				if(mmdi.getType().equals("0")){
					VideoItem item1 = new VideoItem(objectID, "8", mmdi.getTitle(), mmdi.getArtist(), res);
					List<Property> list=new ArrayList<Property>();
					item1.setRestricted(true);
					didlcontent.addItem(item1);
				}else if(mmdi.getType().equals("1")){
					MusicTrack musicTrack = new MusicTrack(objectID, "4", mmdi.getTitle(),mmdi.getArtist(),mmdi.getAlbum(),mmdi.getArtist(), res);
		              Property.DC.DATE date = new Property.DC.DATE("null");
						Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM(mmdi.getAlbum());
	              List<Property> list=new ArrayList<Property>();
	              list.add(date);list.add(prAlbum);
	              musicTrack.setProperties(list);
	              musicTrack.setRestricted(true);
	              Item item1=new Item(musicTrack);
	              item1.setRestricted(true);
	              didlcontent.addItem(item1);
				}
				else if(mmdi.getType().equals("2")){
					 Photo photo=new Photo(objectID, "B",  mmdi.getTitle(),mmdi.getDisplayName(), mmdi.getDisplayName(),res);
					List<Property> list=new ArrayList<Property>();
					Property.DC.DATE date = new Property.DC.DATE(String.valueOf(mmdi.getDateTaken()));
					Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM("null");
					list.add(date);
					list.add(prAlbum);
					photo.setProperties(list);
					 photo.setRestricted(true);
					 Item item=new Item(photo);
					 item.setRestricted(true);
					 didlcontent.addItem(item);
				}

					
			}
			// This DIDL string is used only for logging; the return statement generates the XML
			// again from the same content.
			String didl = new DIDLParser().generate(didlcontent);
			LogUtil.getInstance().debug("===得到的didl内容======"+didl);
			// Turns the request into the returned count. With sum=10 and requestFrom=4: count 3
			// stays 3 (7<10), count 8 becomes 6 (12>=10), and count 0 becomes 10.
			if(requestCount==0){
				requestCount=sum;
			}else{
				if((requestCount+requestFrom)>=sum){
					requestCount=sum-requestFrom;
				}
				
			}
			LogUtil.getInstance().debug("reques from:"+requestFrom+"==request count =="+requestCount+"===total count==="+sum);

			return new BrowseResult(new DIDLParser()
            .generate(didlcontent), requestCount,sum);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.getInstance().error("Exception:"+e.toString());
			throw new ContentDirectoryException(
                    ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
		}
	
	}
	/**
	 * Compares the lower-cased file name against a fixed set of video extensions and returns the
	 * same File or null. "Clip.MKV" matches; "clip.mpeg" does not, because only ".mpg" is listed.
	 */
	public File findDocMovie(File fp){
		if(fp.getName().toLowerCase().endsWith(".mp4") || fp.getName().toLowerCase().endsWith(".rmvb") ||
				fp.getName().toLowerCase().endsWith(".avi") ||
				fp.getName().toLowerCase().endsWith(".ts") || fp.getName().toLowerCase().endsWith(".flv") || 
				fp.getName().toLowerCase().endsWith(".mov") || fp.getName().toLowerCase().endsWith(".wmv")
				|| fp.getName().toLowerCase().endsWith(".mpg") || fp.getName().toLowerCase().endsWith(".h264") || fp.getName().toLowerCase().endsWith(".mkv"))
			return fp;
		return null;
	}
	/**
	 * Same check with the audio extensions ".mp3" and ".wma" only.
	 */
	public File findDocMusic(File fp){
		if(fp.getName().toLowerCase().endsWith(".mp3") || fp.getName().toLowerCase().endsWith(".wma"))
			return fp;
		return null;
	}
	/**
	 * Same check with the image extensions ".png" and ".jpg" only; ".jpeg" does not match.
	 */
	public File findDocPhoto(File fp){
		if(fp.getName().toLowerCase().endsWith(".png") || fp.getName().toLowerCase().endsWith(".jpg") )
			return fp;
		return null;
	}
	/**
	 * Ignores objectID for selection and checks searchCriteria for three class clauses in the
	 * order video, image, audio. Each matching clause appends its window of items, and each
	 * overwrites sum, so the reported total is the size of the last list that matched. A criteria
	 * string with no match returns an empty DIDL.
	 */
	@Override
    public BrowseResult search(String objectID, String searchCriteria,
            String filter, long firstResult, long maxResult,
            SortCriterion[] orderBy,RemoteClientInfo remoteClientInfo) throws ContentDirectoryException{
		LogUtil.getInstance().debug("==开始search===="+"objectID:"+objectID+",searchCriteria:"+searchCriteria+",filter:"+filter+",request from:"+firstResult+",request count:"+maxResult+",orderby:"+orderBy+",remoteClientinfo:"+remoteClientInfo);
		String localip=remoteClientInfo.getLocalAddress().getHostAddress();
		int port=SWDLNAService.httpServer.getPort();
		mCurrobjectID=objectID;
		DIDLContent didlcontent = new DIDLContent();
		VideoProvider videoProvider=new VideoProvider(mContext);
		ImageProvider imageProvider=new ImageProvider(mContext);
		AudioProvider audioProvider =new AudioProvider(mContext);
		int sum=0;
		try {
			// This is an exact substring test, so the spacing, quotes and class name must match.
			// `upnp:class derivedfrom "object.item.videoItem" and ...` matches, but the same
			// clause with two spaces does not.
			if(searchCriteria.contains("upnp:class derivedfrom \"object.item.videoItem\"")){//返回视频列表
				List<Video> listvideo=videoProvider.getList();
				if(listvideo!=null){
					sum=listvideo.size();
					if(sum>0){
						// firstResult is applied to each list on its own. Here nothing has been
						// added yet, so the early answer is empty.
						if(firstResult>=sum){
							return new BrowseResult(new DIDLParser()
				            .generate(didlcontent), 0L,sum);
						}
						int mEndSum;
						if(maxResult==0||maxResult>(sum-firstResult)){
							mEndSum=sum;
						}else{
							mEndSum=(int) (maxResult+firstResult);
						}
						LogUtil.getInstance().debug("==查询视频子节点=="+objectID+",requestFrom:"+firstResult+"=video=endSize=="+mEndSum);
						for(int i=(int) firstResult;i<mEndSum;i++){
							String path=listvideo.get(i).getPath();
							ProtocolInfo p = new ProtocolInfo("http-get:*:"+listvideo.get(i).getMimeType()+":DLNA.ORG_OP=01;DLNA.ORG_CI=0");
							List<Res> listres=new ArrayList<Res>();
						
							long  duration=listvideo.get(i).getDuration()==null?10*1000:(("".equals(listvideo.get(i).getDuration())?0:Long.parseLong(listvideo.get(i).getDuration())));
							Res res=new Res(p,listvideo.get(i).getSize(), SwplayerUtil.getTimeFormatValue(duration), 8192l,"http://" + localip + ":" + port + "/" + encodeUri(path));
							res.setResolution(720, 576);
							listres.add(res);
							String object_id=SwplayerUtil.getMD5(path);
							VideoItem item1 = new VideoItem(object_id, "8", listvideo.get(i).getTitle(), listvideo.get(i).getArtist(), res);
							List<Property> list=new ArrayList<Property>();
							if(!"".equals(listvideo.get(i).getThumbData())&&listvideo.get(i).getThumbData()!=null){
								try{
									URI tArt=new URI("http://" + localip +":"+port+"/"+listvideo.get(i).getThumbData());
									Property.UPNP.ALBUM_ART_URI atAlbumArtURI = new Property.UPNP.ALBUM_ART_URI(tArt);
									list.add(atAlbumArtURI);
								}catch(URISyntaxException ue){
									LogUtil.getInstance().error("Exception:"+ue.toString());
								}
							}
							
							Property.DC.DATE date = new Property.DC.DATE(String.valueOf(listvideo.get(i).getDateTaken()));
							Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM(listvideo.get(i).getAlbum());
							list.add(date);
							list.add(prAlbum);
							item1.setProperties(list);
							item1.setRestricted(true);
							
							
							didlcontent.addItem(item1);
							MyMdiaInfo mmdi=new MyMdiaInfo();
							mmdi.setId(object_id);
							mmdi.setTitle(listvideo.get(i).getTitle());
							mmdi.setMimeType(listvideo.get(i).getMimeType());
							mmdi.setPath(path);
							mmdi.setType("0");
							mListMedia.put(object_id, mmdi);
						}
					}
				}
				
			}
			// Image items are appended after any videos added above, and sum is replaced by the
			// image list's size.
			if(searchCriteria.contains("upnp:class derivedfrom \"object.item.imageItem\"")){//返回图片列表
				List<Image> listimage=imageProvider.getList();
				if(listimage!=null){
					sum=listimage.size();
					if(listimage.size()>0){
						// Returning here keeps any video items already added, while the response
						// reports 0 returned and the image total.
						if(firstResult>=sum){
							return new BrowseResult(new DIDLParser()
				            .generate(didlcontent), 0L,sum);
						}
						int mEndSum;
						if(maxResult==0||maxResult>(sum-firstResult)){
							mEndSum=sum;
						}else{
							mEndSum=(int) (maxResult+firstResult);
						}
						
						LogUtil.getInstance().debug("==查询图片子节点=="+objectID+",requestFrom:"+firstResult+"=photo=endSize=="+mEndSum);
						for(int i=(int) firstResult;i<mEndSum;i++){
							String path=listimage.get(i).getPath();
							ProtocolInfo p = new ProtocolInfo("http-get:*:"+listimage.get(i).getMimeType()+":DLNA.ORG_PN=JPEG_SM;DLNA.ORG_CI=0");
							List<Res> listres=new ArrayList<Res>();
							Res res=new Res(p,listimage.get(i).getSize(),"http://" + localip + ":" + port + "/" + encodeUri(path));
							res.setDuration("00:00:00.000");
							res.setResolution(listimage.get(i).getWidth(), listimage.get(i).getHeight());
							listres.add(res);
							String object_id=SwplayerUtil.getMD5(path);
							Photo photo=new Photo(object_id, "B",  listimage.get(i).getTitle(),listimage.get(i).getDisplayName(), listimage.get(i).getDisplayName(),
									  res);
							List<Property> list=new ArrayList<Property>();
							if(!"".equals(listimage.get(i).getThumbData())&&listimage.get(i).getThumbData()!=null){
								URI tArt=new URI("http://" + localip +":"+port+"/"+listimage.get(i).getThumbData());
								Property.UPNP.ALBUM_ART_URI atAlbumArtURI = new Property.UPNP.ALBUM_ART_URI(tArt);
								list.add(atAlbumArtURI);
							}
							Property.DC.DATE date = new Property.DC.DATE(String.valueOf(listimage.get(i).getDateTaken()));
							Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM("null");
							list.add(date);
							list.add(prAlbum);
							photo.setProperties(list);
							photo.setRestricted(true);
							Item item1=new Item(photo);
							item1.setRestricted(true);
							didlcontent.addItem(item1);
							MyMdiaInfo mmdi=new MyMdiaInfo();
							mmdi.setId(object_id);
							mmdi.setTitle(listimage.get(i).getTitle());
							mmdi.setMimeType(listimage.get(i).getMimeType());
							mmdi.setPath(path);
							mmdi.setType("2");
							mListMedia.put(object_id, mmdi);
						}
						
					}
					
					
				}

			}
			// Audio items come last. An early return below carries the items added by the earlier
			// blocks, with a returned count of 0.
			if(searchCriteria.contains("upnp:class derivedfrom \"object.item.audioItem\"")){
				List<Audio> listaudio=audioProvider.getList();
				if(listaudio!=null){
					sum=listaudio.size();
					if(sum>0){
						if(firstResult>=sum){
							return new BrowseResult(new DIDLParser()
				            .generate(didlcontent), 0L,sum);
						}
						int mEndSum;
						if(maxResult==0||maxResult>(sum-firstResult)){
							mEndSum=sum;
						}else{
							mEndSum=(int) (maxResult+firstResult);
						}
						
						
						LogUtil.getInstance().debug("==查询音乐子节点=="+objectID+",requestFrom:"+firstResult+"=audio=endSize=="+mEndSum);
						for(int i=(int) firstResult;i<mEndSum;i++){
							String path=listaudio.get(i).getPath();
							ProtocolInfo p = new ProtocolInfo("http-get:*:"+listaudio.get(i).getMimeType()+":DLNA.ORG_PN=MP3;DLNA.ORG_OP=01;DLNA.ORG_CI=0");
							List<Res> listres=new ArrayList<Res>();
							Res res=new Res(p,listaudio.get(i).getSize(),SwplayerUtil.getTimeFormatValue(parseDuration(listaudio.get(i).getDuration())), 8192l,"http://" + localip + ":" + port + "/" + encodeUri(path));
							res.setResolution(720, 576);
							listres.add(res);
							String object_id=SwplayerUtil.getMD5(path);
							MusicTrack musicTrack = new MusicTrack(object_id, "4", listaudio.get(i).getTitle(),listaudio.get(i).getArtist(),listaudio.get(i).getAlbum(),listaudio.get(i).getArtist(), res);
							// Unlike browse, the track date here comes from the audio entry's
							// year.
							Property.DC.DATE date = new Property.DC.DATE(listaudio.get(i).getYear());
							Property.UPNP.ALBUM prAlbum = new Property.UPNP.ALBUM(listaudio.get(i).getAlbum());
							List<Property> list=new ArrayList<Property>();
							list.add(date);list.add(prAlbum);
							musicTrack.setProperties(list);
							musicTrack.setRestricted(true);
							Item item1=new Item(musicTrack);
					        item1.setRestricted(true);
					        didlcontent.addItem(item1);
							MyMdiaInfo mmdi=new MyMdiaInfo();
							mmdi.setId(object_id);
							mmdi.setTitle(listaudio.get(i).getTitle());
							mmdi.setMimeType(listaudio.get(i).getMimeType());
							mmdi.setPath(path);
							mmdi.setType("1");
							mListMedia.put(object_id, mmdi);
							
						}
					}
					
				}
			}

			// Same adjustment as in browse, using whichever list set sum last. For example, videos
			// of 10 and images of 5 with firstResult=0 and maxResult=0 report 5 returned out of 5,
			// though up to 15 items are in the DIDL.
			if(maxResult==0){
				maxResult=sum;
			}else{
				if((maxResult+firstResult)>=sum){
					maxResult=sum-firstResult;
				}
				
			}
			LogUtil.getInstance().debug("reques from:"+firstResult+"==request count =="+maxResult+"===total count==="+sum);
			return new BrowseResult(new DIDLParser()
            .generate(didlcontent), maxResult,sum);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.getInstance().error("Exception:"+e.toString());
			throw new ContentDirectoryException(
                    ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
		}
	}
}
