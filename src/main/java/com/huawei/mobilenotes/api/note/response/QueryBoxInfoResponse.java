/*
 * Response with its own envelope (code, data, msg) instead of BaseResponse, so isSuccess does not
 * exist here. Data holds a BoxInfo and flags; BoxInfo holds the texts and a list of BtnInfo, each
 * button having an action type and Params with a download address. Every class has only getters,
 * and several getter names differ in case from their fields (getCustomstatus, getSubtitle,
 * getMessage for msg).
 */
package com.huawei.mobilenotes.api.note.response;

import java.util.List;

/**
 * 查询弹框信息返回的数据模型
 * 
 */
public class QueryBoxInfoResponse {
     private int code;
     private Data data;
     private String msg;
	public static class  BtnInfo{
		private String btnName;
		/**
		 * Kept as a raw int; no action values are defined in this class.
		 */
		private int	actionType;
		private Params params;
		public String getBtnName() {
			return btnName;
		}
		public int getActionType() {
			return actionType;
		}
		public Params getParams() {
			return params;
		}
		
	}
	public static class Params{
		private String downloadUrl;
		public String getDownloadUrl() {
			return downloadUrl;
		}
	}
	/**
	 * Has no fields, so nothing under this key is kept.
	 */
	public static class BoxCustomExpands{
	}
	public static class BoxInfo{
		private int customStatus;
		private List<BtnInfo> btnInfos;
		private String title;
		private String content;
		private String subTitle;
		private String tips;
		/**
		 * Reads customStatus, although the getter name differs in case.
		 */
		public int getCustomstatus() {
			return customStatus;
		}
		
		public List<BtnInfo> getBtnInfos() {
			return btnInfos;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getContent() {
			return content;
		}
		
		public String getSubtitle() {
			return subTitle;
		}
		
		public String getTips() {
			return tips;
		}
	}
	
	public static class Data{
		private BoxInfo boxInfo;
		private boolean showCloseBtn;
		private boolean status;
		private BoxCustomExpands boxCustomExpands;
		
		public BoxCustomExpands getBoxCustomExpands() {
			return boxCustomExpands;
		}

		public BoxInfo getBoxInfo() {
			return boxInfo;
		}

		public boolean getShowCloseBtn() {
			return showCloseBtn;
		}

		public boolean getStatus() {
			return status;
		}
	}
	
	public int getCode() {
		return code;
	}
	
	public Data getData() {
		return data;
	}
	
	public String getMessage() {
		return msg;
	}
}
