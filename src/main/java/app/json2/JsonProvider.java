package app.json2;

import app.json.JsonConfig;

import com.alibaba.fastjson.serializer.SerializerFeature;

import serializer.JsonFilter;

import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Registered as both reader and writer for every media type, so JAX-RS may pick it for any request
 * or response body.
 */
@Consumes("*/*")
@Produces("*/*")
@Provider
public class JsonProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
    @Deprecated
    public Charset charset = Charset.forName("UTF-8");
    @Deprecated
    public SerializerFeature[] serializerFeatures = new SerializerFeature[0];
    @Deprecated
    public JsonFilter[] serializeFilters = new JsonFilter[0];
    public JsonConfig config = new JsonConfig();
    public Class<?>[] types = null;
}
