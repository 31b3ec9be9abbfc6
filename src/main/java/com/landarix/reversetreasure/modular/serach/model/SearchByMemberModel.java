/*
 * Holds the list of search records returned for a member. Each entry carries an id, member id,
 * keyword and creation time, all as strings. The outer model inherits its other response fields
 * from BaseModel, and both levels implement Serializable.
 */
package com.landarix.reversetreasure.modular.serach.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SearchByMemberModel extends BaseModel implements Serializable
{
	/**
	 * Public and also exposed through the getter and setter; if it is never set, toString prints
	 * data=null.
	 */
	public List<SearchByMemberData> data;

	public List<SearchByMemberData> getData()
	{
		return data;
	}

	public void setData(List<SearchByMemberData> data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "SearchByMemberModel{" + "data=" + data + '}';
	}

	/**
	 * Static nested, so entries can be built without an outer instance; createTime is kept as a
	 * raw string and never parsed.
	 */
	public static class SearchByMemberData implements Serializable
	{
		public String id;
		public String memberId;
		public String keyword;
		public String createTime;

		public String getCreateTime()
		{
			return createTime;
		}

		public void setCreateTime(String createTime)
		{
			this.createTime = createTime;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getKeyword()
		{
			return keyword;
		}

		public void setKeyword(String keyword)
		{
			this.keyword = keyword;
		}

		public String getMemberId()
		{
			return memberId;
		}

		public void setMemberId(String memberId)
		{
			this.memberId = memberId;
		}

		@Override
		public String toString()
		{
			return "SearchByMemberData{" + "id='" + id + '\'' + ", memberId='" + memberId + '\'' + ", keyword='" + keyword + '\'' + ", createTime='" + createTime + '\'' + '}';
		}
	}

}
