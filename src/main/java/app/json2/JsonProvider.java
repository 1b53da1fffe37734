/*
 * Lets a JAX-RS runtime read and write request and response bodies as JSON through fastjson, for
 * any media type. readFrom parses the stream into the requested generic type, and writeTo
 * serializes an object to the stream. Both take their charset, parser or serializer settings,
 * filters and features from config. The types array limits which classes are handled, and because
 * isWriteable delegates to isReadable, one list governs both directions.
 */
package app.json2;

import app.json.JsonConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import serializer.JsonFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Arrays;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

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
    /**
     * Matching uses Class equality, so subclasses don't match: with types set to {Map.class}, a
     * HashMap body is refused.
     */
    public Class<?>[] types = null;

    // With no types given, every type is read and written.
    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return types == null || Arrays.asList(types).contains(type);
    }

    @Override
    public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                           MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
        // genericType keeps the type arguments, so a List<Item> target yields Item elements rather
        // than untyped JSON objects.
        return JSON.parseObject(entityStream, config.charset, genericType, config.parserConfig, config.parserFeatures);
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return isReadable(type, genericType, annotations, mediaType);
    }

    @Override
    public long getSize(Object o, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Returning -1 tells the JAX-RS runtime that the length is unknown, so this provider sets
        // no Content-Length.
        return -1;
    }

    @Override
    public void writeTo(Object o, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                        MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException {
        // The null is the date-format argument, so no custom date pattern is applied.
        JSON.writeJSONString(entityStream, config.charset, o, config.serializeConfig, config.filters, null,
                JSON.DEFAULT_GENERATE_FEATURE, config.serializerFeatures);
    }
}
