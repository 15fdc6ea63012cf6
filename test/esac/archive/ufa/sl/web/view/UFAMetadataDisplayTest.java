/*
 * Drives UFAMetadataDisplay.show() on an empty result, with the servlet request and response built
 * as java.lang.reflect.Proxy objects. It checks what is written for a given RESOURCE_CLASS and
 * RETURN_TYPE.
 */
package esac.archive.ufa.sl.web.view;

import static org.junit.Assert.assertEquals;

import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Rules of UFAMetadataDisplay on the return type and the resource class.
 */
public class UFAMetadataDisplayTest {

	/**
	 * Not cleared between calls of show(), so each answer also holds all earlier output. The last
	 * assert holds only because the first two calls wrote nothing.
	 */
	private final StringWriter out = new StringWriter();

	private String show(String resourceClass, String returnType) {
		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("RESOURCE_CLASS", resourceClass);
		parameters.put("RETURN_TYPE", returnType);
		// getParameter answers from the map. Every other request method returns an enumeration of
		// the parameter names, whatever that method is declared to return.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletRequest.class}, (proxy, method, args) -> method.getName().equals(
						"getParameter") ? parameters.get(args[0]) : Collections.enumeration(parameters.keySet()));
		// getWriter gives a new PrintWriter on out that flushes on println. Every other response
		// method returns null.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletResponse.class}, (proxy, method, args) -> method.getName().equals(
						"getWriter") ? new PrintWriter(out, true) : null);
		DataContainer dataContainer = new DataContainer(request);
		ResultBean resultBean = new ResultBean();
		// Zero records, page 1, page size 0, in the order total, page, size that
		// QueryManagerUfaStandIn also passes.
		resultBean.setPaginationRB(new PaginationRB(0, 1, 0));
		dataContainer.setResultBean(resultBean);
		new UFAMetadataDisplay(request, response, dataContainer).show();
		return out.toString();
	}

	@Test
	public void unknownReturnTypeOrResourceClassAnswersNothing() {
		// XML is not a return type the display writes, so nothing comes out.
		assertEquals("", show("SWICS_MAIN_CS_EVENT", "XML"));
		assertEquals("", show("FOO", "JSON"));
		// Both parameters match without regard to case. The JSON of an empty result still holds
		// one empty object in data.
		assertEquals("{\"total\":0,\"data\":[{}]}", show("swics_main_cs_event", "json"));
	}
}
