package com.igaworks.displayad.nativead;

/**
 * IgawNativeAd 요청 결과에 대한 콜백 메서드를 설정하는 인터페이스이다.
 * 네이티브 광고 요청 시 인터페이스의 두가지 메서드를 설정할 수 있는 파라미터로 전달된다.
 */
public interface IgawNativeAdListener {

	/**
	 * 네이티브 광고 요청을 성공하였을 때 반환되는 콜백 메서드로 반환된 IgawNativeAd 객체를 통해 다른 API를 호출할 수 있다.
	 * IgawNativeAd 객체를 통해 네이티브 광고의 상세 정보를 조회할 수 있다.
	 *
	 * @param ad 네이티브 광고의 정보를 제공하는 인스턴스
     */
	public void OnNativeAdRequestSucceeded(IgawNativeAd ad);
	
	/**
	 * 네이티브 광고 요청을 실패하였을 때 반환되는 콜백 메서드이다.
	 * 요청 실패 시 IgawNativeAdErrorCode 인스턴스를 통해 에러 메시지를 조회할 수 있다.
	 *
	 * @param errorCode 에러 코드와 에러 메시지를 조회할 수 있는 IgawNativeAdErrorCode 인스턴스
     */
	public void OnNativeAdRequestFailed(IgawNativeAdErrorCode errorCode);
}
