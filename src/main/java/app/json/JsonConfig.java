/*
 * Holds fastjson settings as public fields that callers read and replace directly. The defaults
 * are enabled, UTF-8, the global SerializeConfig, a new ParserConfig, and empty feature and filter
 * arrays.
 */
package app.json;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;

/**
 * JSON config
 */
public class JsonConfig {

    public boolean enabled = true;

    /**
     * charset设置
     */
    public Charset charset  = Charset.forName("UTF-8");

    /**
     * 序列化与解析相关设置
     */
    public SerializeConfig serializeConfig = SerializeConfig.getGlobalInstance();
    /**
     * Each instance gets its own ParserConfig. serializeConfig is instead the shared global
     * instance, so changing it affects every user of that instance.
     */
    public ParserConfig parserConfig = new ParserConfig();

    /**
     * 序列化特征设置
     */
    public SerializerFeature[] serializerFeatures = new SerializerFeature[0];

    /**
     * JSON过滤器设置
     */
    public SerializeFilter[] filters = new SerializeFilter[0];

    /**
     * 解析特征变量设置
     */
    public Feature[] parserFeatures = new Feature[0];
}
