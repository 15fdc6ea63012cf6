package esac.archive.ufa.sl.web.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.Transcoder;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.JPEGTranscoder;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.fop.svg.PDFTranscoder;
import org.apache.log4j.Logger;

/**
 * Highcharts export servlet: answers the posted SVG chart as SVG, PNG, JPEG
 * or PDF.
 */
public class HighchartsHandler extends HttpServlet {

	private static final long serialVersionUID = 4651782341597043211L;

	/** The logger. */
	private static Logger logger = Logger.getLogger(HighchartsHandler.class);

	// Content Types
	private static final String CONTENT_TYPE_SVG = "image/svg+xml";
	private static final String CONTENT_TYPE_PNG = "image/png";
	private static final String CONTENT_TYPE_JPEG = "image/jpeg";
	private static final String CONTENT_TYPE_PDF = "application/pdf";

	// Header Keys
	private static final String CONTENT_DISPOSITION_HEADER = "Content-disposition";

	// Header Values
	private static final String CONTENT_DISPOSITION_PREFIX = "attachment;filename=chart.";

	/** JPEG quality. */
	private static final float JPEG_QUALITY = 0.9f;

	/**
	 * Converts the posted chart (parameter <code>svg</code>) to the requested
	 * content type (parameter <code>type</code>) and returns it as an
	 * attachment. Answers 400 for an unsupported type, a missing svg or an svg
	 * that cannot be transcoded.
	 * 
	 * @param request
	 *            the http request
	 * @param response
	 *            the http response
	 * @throws ServletException
	 *             if a servlet exception occurs
	 * @throws IOException
	 *             if the response cannot be written
	 */
	@Override
	protected final void doPost(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException,
			IOException {
		logger.info("Into HighchartsHandler.doPost()");
		String type = request.getParameter("type");
		String svg = request.getParameter("svg");

		String extension;
		Transcoder transcoder = null;
		if (CONTENT_TYPE_SVG.equals(type)) {
			extension = "svg";
		} else if (CONTENT_TYPE_PNG.equals(type)) {
			extension = "png";
			transcoder = new PNGTranscoder();
		} else if (CONTENT_TYPE_JPEG.equals(type)) {
			extension = "jpg";
			transcoder = new JPEGTranscoder();
			transcoder.addTranscodingHint(JPEGTranscoder.KEY_QUALITY,
					Float.valueOf(JPEG_QUALITY));
		} else if (CONTENT_TYPE_PDF.equals(type)) {
			extension = "pdf";
			transcoder = new PDFTranscoder();
		} else {
			logger.warn("Unsupported type [" + type + "]");
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,
					"Unsupported type [" + type + "]");
			return;
		}
		if (svg == null) {
			logger.warn("Missing svg");
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,
					"Missing svg");
			return;
		}

		byte[] data;
		try {
			if (transcoder == null) {
				// Parsed only to check that it is an SVG document
				new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
						.createDocument(null, new StringReader(svg));
				data = svg.getBytes("UTF-8");
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				transcoder.transcode(new TranscoderInput(new StringReader(svg)),
						new TranscoderOutput(out));
				data = out.toByteArray();
			}
		} catch (TranscoderException | IOException e) {
			logger.error("Could not transcode svg to [" + type + "]", e);
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,
					"Invalid svg: could not transcode to [" + type + "]");
			return;
		}

		response.setContentType(type);
		response.addHeader(CONTENT_DISPOSITION_HEADER,
				CONTENT_DISPOSITION_PREFIX + extension);
		response.setContentLength(data.length);
		response.getOutputStream().write(data);
	}

}
