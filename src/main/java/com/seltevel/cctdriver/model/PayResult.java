/*
 * Extracts the status code from a raw Alipay result string and ignores the memo and result parts.
 */
package com.seltevel.cctdriver.model;

/**
 * 支付宝支付结果，解析形如 resultStatus={9000};memo={...};result={...} 的字符串
 */
public class PayResult {
    private static final String STATUS = "resultStatus={";
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Items are separated by ";". If more than one item matches, the last one wins. Input that
        // is null or has no match leaves the status null.
        for (String item : rawResult.split(";")) {
            if (item.startsWith(STATUS) && item.endsWith("}")) {
                // Strips the 14-character prefix and the closing brace. For example,
                // "resultStatus={9000}" (19 characters) gives substring(14, 18), which is "9000".
                resultStatus = item.substring(STATUS.length(), item.length() - 1);
            }
        }
    }

    /**
     * 9000 支付成功，8000 处理中，其他为失败；字符串中没有时为 null
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
