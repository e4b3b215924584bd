// Stand-in for the payment service behind PayUtil: answers unpaid unless a test sets it to paid.
package payment;

public class PaymentService {

	private static boolean paid;

	// 仅供测试调用
	public static void setPaid(boolean p) {
		paid = p;
	}

	public static boolean pay(String outTradeNo, String totalFee) {
		return paid;
	}
}
