/*
 * Parses a successful AsyncHttp body with SAX into the caller's DefaultHandler, which collects
 * whatever the subclass needs, then reports only the status and headers. HTTP failures and parse
 * errors both end in the three-argument onFailure, so onSuccess means the whole document was read.
 */
package tv.belsario.utils.Async;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * An AsyncHttp answer parsed as XML into the given SAX handler; success once it has read the
 * whole document.
 */
public abstract class AsyncXMLHttpResponseHandler<T extends DefaultHandler> extends AsyncHttpResponseHandler {

    private final T handler;

    public AsyncXMLHttpResponseHandler(T handler) {
        this.handler = handler;
    }

    public abstract void onSuccess(int statusCode, Header[] headers);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable error);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            reader.setDTDHandler(handler);
            // Every external entity or DTD reference resolves to empty input, so nothing outside
            // the body is fetched.
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            // A null body parses as empty input, which SAX rejects, so it ends in onFailure.
            reader.parse(new InputSource(new ByteArrayInputStream(body != null ? body : new byte[0])));
        } catch (Exception e) {
            onFailure(statusCode, headers, e);
            return;
        }
        // This call sits outside the try so that an exception thrown by the subclass's onSuccess
        // is not turned into onFailure.
        onSuccess(statusCode, headers);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        onFailure(statusCode, headers, error);
    }
}
