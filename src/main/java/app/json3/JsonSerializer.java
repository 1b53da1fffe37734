/*
 * Fastjson serializer that emits a springfox Json value's stored text unquoted, so JSON that is
 * already formed is embedded as it is.
 */
package app.json3;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

//用于将 springfox.documentation.spring.web.json.Json 对象JSON字符串 序列化
public class JsonSerializer implements ObjectSerializer {
    public static final JsonSerializer INSTANCE=new JsonSerializer();
    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        // The object must be a Json instance, and its text goes into the output without escaping.
        serializer.getWriter().write(((Json)object).value());
    }
}
