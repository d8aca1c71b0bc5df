/*
 * Describes one encoded video file: its URL, poster image, container and content type, pixel width
 * and height, file size, duration and bit rates, each filled by Gson from the matching key.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

public class RenditionsItem {

	@SerializedName("container")
	private String container;

	@SerializedName("poster_url")
	private String posterUrl;

	/**
	 * As an int this caps at 2,147,483,647; a larger JSON value makes Gson throw instead of
	 * wrapping.
	 */
	@SerializedName("file_size")
	private int fileSize;

	/**
	 * The minimum and maximum bit rates are Object while bitRate is int, so these arrive as Double
	 * (a JSON 2000 becomes 2000.0) or null, and must be type-checked before use.
	 */
	@SerializedName("maximum_bit_rate")
	private Object maximumBitRate;

	@SerializedName("content_type")
	private String contentType;

	@SerializedName("url")
	private String url;

	@SerializedName("width")
	private int width;

	@SerializedName("bit_rate")
	private int bitRate;

	@SerializedName("name")
	private String name;

	@SerializedName("minimum_bit_rate")
	private Object minimumBitRate;

	@SerializedName("height")
	private int height;

	/**
	 * 0 when absent, and a fractional JSON value makes Gson throw, since the field is an int.
	 */
	@SerializedName("duration")
	private int duration;

	@SerializedName("aspect")
	private String aspect;

	public String getContainer(){
		return container;
	}

	public String getPosterUrl(){
		return posterUrl;
	}

	public int getFileSize(){
		return fileSize;
	}

	public String getUrl(){
		return url;
	}

	public int getDuration(){
		return duration;
	}

	public int getBitRate(){
		return bitRate;
	}

	public String getContentType(){
		return contentType;
	}

	public String getAspect(){
		return aspect;
	}

	public int getWidth(){
		return width;
	}

	public String getName(){
		return name;
	}

	public Object getMinimumBitRate(){
		return minimumBitRate;
	}

	public Object getMaximumBitRate(){
		return maximumBitRate;
	}

	public int getHeight(){
		return height;
	}
}
