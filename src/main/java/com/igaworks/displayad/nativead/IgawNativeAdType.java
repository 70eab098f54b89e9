package com.igaworks.displayad.nativead;

/**
 * Placement type keys. Use these constants rather than literal strings so the spelling stays
 * consistent.
 */
public class IgawNativeAdType {
	
	/**
	 * 지면 유형: 이미지 보드.
	 */
	public static final String IMAGE_BOARD = "image_board";
	
	/**
	 * 지면 유형: 콘텐츠 스트림.
	 */
	public static final String CONTENTS_STREAM = "contents_stream";
	
	/**
	 * 지면 유형: 뉴스 피드.
	 */
	public static final String NEWS_FEED = "news_feed";

	/**
	 * 지면 유형: 오퍼월.
	 */
	public static final String OFFERWALL = "offer_wall";
}
