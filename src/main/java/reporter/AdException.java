/*
 * Represents an ad error as a string code plus a message. transToStrategyAdError maps this class's
 * own codes, and a set of plain numeric server codes, onto AdErrorCode values. It extends
 * Throwable directly and keeps code and message in its own public fields.
 */
package reporter;

public class AdException extends Throwable{
		/**
		 * Static, so one value is shared by every instance; it is used only as the leading text of
		 * toString.
		 */
		private static String prefix = "";

		public String code;
		public String message;

		public static final String
				ERROR_SERVER_NO_DATA          = "3202", // 服务端获取数据为空
				ERROR_SERVER_DATA_PARSER      = "3203", // 服务端数据解析异常
				ERROR_HTTP_ERROR              = "3209", // 客户端网络问题
				ERROR_NETWORK                 = "3210", // 网络错误
				ERROR_ZEUS_FAILED             = "3211"; // 首次加载Zeus解析失败

		public AdException(String code) {
			this(code, "");
		}

		/**
		 * Neither constructor passes the message to Throwable, so getMessage() returns null; read
		 * the message field instead.
		 */
		public AdException(String code, String message) {
			this.code    = code;
			this.message = message;
		}

		/**
		 * This is a string switch, so a null code throws NullPointerException.
		 * ERROR_SERVER_DATA_PARSER and "2002" give the same result; "3202" gives NETWORK_NO_FILL,
		 * and an unmatched code such as "9999" falls to UPDATE_STRATEGY_FAIL.
		 */
		public AdErrorCode transToStrategyAdError() {
			switch (code){
				case ERROR_HTTP_ERROR      :
					return AdErrorCode.ERROR_HTTP_ERROR;

				case ERROR_NETWORK         :
					return AdErrorCode.ERROR_NETWORK;

				case ERROR_ZEUS_FAILED         :
					return AdErrorCode.ERROR_ZEUS_FAILED;

				case ERROR_SERVER_NO_DATA :
					return AdErrorCode.NETWORK_NO_FILL;

				case ERROR_SERVER_DATA_PARSER:
				case "2002":
					 return AdErrorCode.ERROR_AM_PARAMPARSEEXCEPTION;
				case "2001":
					return AdErrorCode.ERROR_AM_RESULTSETISNULL;
				case "1000":
					return AdErrorCode.ERROR_AM_SYSTEMEXCEPTION;
				case "1101":
					return AdErrorCode.ERROR_AM_CALLSERVICEEXCEPTION;
				case "1102":
					return AdErrorCode.ERROR_AM_SIGN_VALID_ERROR;
				case "2000":
					return AdErrorCode.ERROR_AM_PARAMATERSISNULL;
				case "3001":
					return AdErrorCode.ERROR_AM_POSITION_NOT_EXISTS;
				case "3002":
					return AdErrorCode.ERROR_AM_APP_NOT_EXISTS;
				case "3003":
					return AdErrorCode.ERROR_AM_ADSOURCE_NOT_EXISTS;
				case "3004":
					return AdErrorCode.ERROR_AM_POSITION_STRATEGY_NOT_EXISTS;
				case "3005":
					return AdErrorCode.ERROR_AM_POSITION_STRATEGY_NOT_HAS_DETAIL;
				case "3006":
					return AdErrorCode.ERROR_AM_POSITION_IS_CLOSE;
				case "3007":
					return AdErrorCode.ERROR_AM_POSITION_STRATEGY_DETAIL_NOT_EXISTS;
				case "3008":
					return AdErrorCode.ERROR_POSITION_IS_PAUSE;
				default:
					return AdErrorCode.UPDATE_STRATEGY_FAIL;
			}
		}

		/**
		 * With code "3210" and message "timeout", this yields the prefix followed by " [code =
		 * 3210], [message = timeout]".
		 */
		@Override
		public String toString() {
			return prefix +
			    " [code = " + code + "],"+
			    " [message = " + message + "]";
		}
	}
