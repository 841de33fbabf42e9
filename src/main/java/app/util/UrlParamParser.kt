package app.util

import app.base.StringUtils
import java.util.Locale

object UrlParamParser {

    /**
     *
     * 该方法用于从给定的 `url` 中解析出指定参数的值。
     *
     * 具体流程：
     * 1. 如果传入的 URL 为空，方法将返回一个空字符串。这样，可以避免在处理无效或空 URL 时出现错误。
     * 2. `url.indexOf('?')`：用于查找 URL 中 '?' 的位置。
     * 3. 如果找到了'?'，则将 URL 中 '?' 之后的部分提取出来，存入 `queryParamsString1` 中。
     * 3. 若没有找到'?' （索引为 -1），则意味着该 URL 没有参数部分，直接返回空字符串。
     * 4. 接着，以 "&" 为分隔符分割参数字符串，得到各个参数的键值对。
     * 5. 遍历每个参数键值对，将参数键转换为小写（同时将传入的 `paramName` 也转换为小写进行比较），以确保参数名称的大小写不敏感。
     * 6. 如果找到与指定参数名相匹配的参数，就返回该参数的值；如果遍历完所有参数都没有找到，则返回空字符串。
     *
     * @param url 要解析的 URL 字符串，包含参数信息。
     * @param paramName 要解析的参数名。
     * @return 指定参数的值，如果未找到该参数则返回空字符串。
     */
    fun getQueryParam(url: String, paramName: String): String {

        // Empty input returns "" before indexOf; a URL without "?" also returns "".
        if (StringUtils.isEmpty(url)){
            return ""
        }
        //  1.查找URL中问号的位置
        val queryParamsString = url.indexOf('?').takeIf { it != -1 }
            //  如果没有参数，则直接返回空。
            ?: return ""

        //  2.提取查询参数字符串部分
        val queryParamsString1 = url.substring(queryParamsString + 1)

        //  3.根据&分割参数
        val parsedUrlParams = queryParamsString1.split("&")

        //  循环遍历参数
        parsedUrlParams.forEach {

            //  根据 = 分割每一个参数
            val    pair  = it.split("=")
            // Only the first "=" separates key from value; for "a=b=c" the value returned is "b".
            // Values are returned still percent-encoded.
            val  parameter = pair[0]

            //  4.参数名匹配时返回对应的参数值
            if (parameter.lowercase(Locale.getDefault()) == paramName.lowercase(Locale.getDefault())) {
                // A parameter with no "=" splits into one element, so a matching key like "?flag"
                // returns "".
                return pair.getOrElse(1) { "" }
            }
        }
        //  5.遍历完成了，也没有参数了，返回空 ""
        return ""
    }
}
