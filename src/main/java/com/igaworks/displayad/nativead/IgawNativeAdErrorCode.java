package com.igaworks.displayad.nativead;

/**
 * 네이티브 광고 에러 코드에 대한 설정을 제공하는 클래스이다.
 */
public class IgawNativeAdErrorCode {

	/** 모든 예외를 받는 최상위 에러 */
	public static final int EXCEPTION = 200;
	/** 잘못된 형태의 파라미터를 전송한 경우 */
	public static final int INVALID_PARAMETER = 1000;
	/** 유효하지 않은 매체 Key를 전송했을 경우 */
	public static final int INVALID_MEDIA_KEY = 2000;
	/** 캠페인이 비어 있는 경우 */
	public static final int EMPTY_CAMPAIGN = 2100;
	/** 알 수 없는 서버 에러 */
	public static final int UNKNOWN_SERVER_ERROR = 9999;
	/** 서버 타임아웃 에러 */
	public static final int SERVER_TIMEOUT = 5000;
	/** 광고 로딩이 실패한 경우 */
	public static final int LOAD_AD_FAILED = 5001;
	/** 광고가 없는 경우 */
	public static final int NO_AD = 5002;
	/** 네이티브 매체 설정이 유효하지 않은 경우 */
	public static final int INVALID_NATIVE_MEDIA_CONFIG = 3000;
	/** 네이티브 캠페인 설정이 유효하지 않은 경우 */
	public static final int INVALID_NATIVE_CAMPAIGN_CONFIG = 3100;
	/** 네이티브 지면이 초기화되지 않은 경우 */
	public static final int INITIALIZED_ERROR = 3200;
	
	/**
	 * May hold any int taken from a server ResultCode, not only the constants above.
	 */
	private int errorCode;
	private String errorMessage = "";
	
	/**
	 * The message is fixed from the code at construction. Unlisted codes, including unknown server
	 * ResultCodes, get "Exception" but keep their numeric value.
	 */
	public IgawNativeAdErrorCode(int errCode)
	{
		errorCode = errCode;

		switch(errorCode){
		case EXCEPTION:
			errorMessage = "Exception";
			break;
		case INVALID_PARAMETER:
			errorMessage = "Invalid Parameter";
			break;
		case INVALID_MEDIA_KEY:
			errorMessage = "Invalid Media Key";
			break;
		case EMPTY_CAMPAIGN:
			errorMessage = "empty campaign";
			break;
		case UNKNOWN_SERVER_ERROR:
			errorMessage = "Unknown Server Error";
			break;
		case INVALID_NATIVE_MEDIA_CONFIG:
			errorMessage = "Invalid native media config";
			break;
		case INVALID_NATIVE_CAMPAIGN_CONFIG:
			errorMessage = "Invalid native campaign config";
			break;
		case INITIALIZED_ERROR:
			errorMessage = "native spot does not initialized";
			break;
		case SERVER_TIMEOUT:
			errorMessage = "Server Timeout";
			break;
		case LOAD_AD_FAILED:
			errorMessage = "Load Ad Failed";
			break;
		case NO_AD:
			errorMessage = "No Ad";
			break;
		default:
			errorMessage = "Exception";
			break;
		}
	}

	/**
	 * 네이티브 광고 요청의 에러 코드를 반환한다.
	 * @return 에러 코드
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 네이티브 광고 요청의 에러 메시지를 반환한다.
	 * @return 에러 메시지
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 에러 코드값을 설정한다.
	 * @param errorCode 에러 코드
	 */
	public void setErrorCode(int errorCode) {
		// Does not update the message; set both to keep them consistent.
		this.errorCode = errorCode;
	}

	/**
	 * 에러 메시지를 설정한다.
	 * @param errorMessage 에러 메시지
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
