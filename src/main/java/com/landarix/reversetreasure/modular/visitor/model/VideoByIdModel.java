/*
 * Response model for a request that loads one promotional video by id, with the payload held in
 * data as a VideoByIdData. All VideoByIdData fields are strings reached through plain getters and
 * setters, with no checking or conversion. Both classes implement Serializable, so a populated
 * model can be written into a Bundle or Intent extra, and toString prints every field for logging.
 */
package com.landarix.reversetreasure.modular.visitor.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * 视频宣传--根据id获取
 */
public class VideoByIdModel extends BaseModel implements Serializable {

	/**
	 * Stays null until it is set or filled from a response, and getData returns it without a
	 * default, so callers must check for null.
	 */
	public VideoByIdData data;

	public VideoByIdData getData() {
		return data;
	}

	public void setData(VideoByIdData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Delegates to VideoByIdData.toString for the nested payload and prints "null" if the
		// payload is absent.
		return "VideoByIdModel{" +
				"data=" + data +
				'}';
	}

	/**
	 * Declared as an inner, non-static class, so every instance holds a hidden reference to an
	 * enclosing VideoByIdModel. Creating one needs such an instance, and serializing one also
	 * serializes that outer object.
	 */
	public class VideoByIdData extends BaseModel implements Serializable {
		public String id;
		public String title;
		public String detail;
		public String coverPic;
		/**
		 * url and coverPic are kept as raw strings, and nothing here checks that they are
		 * well-formed.
		 */
		public String url;
		public String advId;
		public String advertiser;
		public String advType;
		/**
		 * Numeric-looking values such as duration, watchedCount, bonus, productPrice and sort are
		 * stored as text, so callers parse them and must handle null or non-numeric input
		 * themselves.
		 */
		public String duration;
		public String watchedCount;
		public String bonus;
		public String status;
		/**
		 * Times are kept as the strings the response carries, with no parsing, so their format is
		 * whatever that response uses.
		 */
		public String startTime;
		public String endTime;
		public String createTime;
		public String createBy;
		public String updateTime;
		public String updateBy;
		public String version;
		public String sort;
		public String productId;
		public String productPic;
		public String productPrice;
		public String productTitle;
		public String productSubtitle;
		public String productSaletype;
		/**
		 * isWatch is copied as-is, and no value of it is interpreted in this class.
		 */
		public String isWatch;

		/**
		 * Accessors only read or write the matching public field, so direct field access gives the
		 * same result.
		 */
		public String getAdvId() {
			return advId;
		}

		public String getAdvType() {
			return advType;
		}

		public String getAdvertiser() {
			return advertiser;
		}

		public String getBonus() {
			return bonus;
		}

		public String getCoverPic() {
			return coverPic;
		}

		public String getCreateBy() {
			return createBy;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getDetail() {
			return detail;
		}

		public String getDuration() {
			return duration;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getId() {
			return id;
		}

		public String getIsWatch() {
			return isWatch;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductPic() {
			return productPic;
		}

		public String getProductPrice() {
			return productPrice;
		}

		public String getProductSaletype() {
			return productSaletype;
		}

		public String getProductSubtitle() {
			return productSubtitle;
		}

		public String getProductTitle() {
			return productTitle;
		}

		public String getSort() {
			return sort;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		public String getUpdateBy() {
			return updateBy;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public String getUrl() {
			return url;
		}

		public String getVersion() {
			return version;
		}

		public String getWatchedCount() {
			return watchedCount;
		}

		/**
		 * Setters store the argument unchanged, including null.
		 */
		public void setAdvId(String advId) {
			this.advId = advId;
		}

		public void setAdvType(String advType) {
			this.advType = advType;
		}

		public void setAdvertiser(String advertiser) {
			this.advertiser = advertiser;
		}

		public void setBonus(String bonus) {
			this.bonus = bonus;
		}

		public void setCoverPic(String coverPic) {
			this.coverPic = coverPic;
		}

		public void setCreateBy(String createBy) {
			this.createBy = createBy;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIsWatch(String isWatch) {
			this.isWatch = isWatch;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setProductPic(String productPic) {
			this.productPic = productPic;
		}

		public void setProductPrice(String productPrice) {
			this.productPrice = productPrice;
		}

		public void setProductSaletype(String productSaletype) {
			this.productSaletype = productSaletype;
		}

		public void setProductSubtitle(String productSubtitle) {
			this.productSubtitle = productSubtitle;
		}

		public void setProductTitle(String productTitle) {
			this.productTitle = productTitle;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUpdateBy(String updateBy) {
			this.updateBy = updateBy;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public void setWatchedCount(String watchedCount) {
			this.watchedCount = watchedCount;
		}

		@Override
		public String toString() {
			// Each string field is wrapped in single quotes, so a null field appears as 'null' and
			// an empty one as ''.
			return "VideoByIdData{" +
					"id='" + id + '\'' +
					", title='" + title + '\'' +
					", detail='" + detail + '\'' +
					", coverPic='" + coverPic + '\'' +
					", url='" + url + '\'' +
					", advId='" + advId + '\'' +
					", advertiser='" + advertiser + '\'' +
					", advType='" + advType + '\'' +
					", duration='" + duration + '\'' +
					", watchedCount='" + watchedCount + '\'' +
					", bonus='" + bonus + '\'' +
					", status='" + status + '\'' +
					", startTime='" + startTime + '\'' +
					", endTime='" + endTime + '\'' +
					", createTime='" + createTime + '\'' +
					", createBy='" + createBy + '\'' +
					", updateTime='" + updateTime + '\'' +
					", updateBy='" + updateBy + '\'' +
					", version='" + version + '\'' +
					", sort='" + sort + '\'' +
					", productId='" + productId + '\'' +
					", productPic='" + productPic + '\'' +
					", productPrice='" + productPrice + '\'' +
					", productTitle='" + productTitle + '\'' +
					", productSubtitle='" + productSubtitle + '\'' +
					", productSaletype='" + productSaletype + '\'' +
					", isWatch='" + isWatch + '\'' +
					'}';
		}
	}
}
