/*
 * Gives the web layer a project class factory whose server is the mock while its display and
 * retrieval objects come from UfaProjectClassesFactory. getServer returns the singleton
 * UfaServiceMock. Each display, error display and retrieval-bean getter forwards its arguments
 * unchanged to one embedded UfaProjectClassesFactory and returns that result. Server calls
 * therefore reach the mock query manager and data distribution objects, while everything else
 * behaves as the delegate makes it.
 */
package esac.archive.ufa.sl.web.service.mock;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.ifcs.remoting.IArchiveService;
import esac.archive.absi.modules.cl.aio.bean.DataContainer;
import esac.archive.absi.modules.cl.aio.factory.ProjectClassesFactory;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.CredentialsErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.DataDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.DataRequestErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.MetadataErrorDisplayInterface;
import esac.archive.absi.modules.cl.aio.interfaces.RetrievalBeanFactoryInterface;
import esac.archive.ufa.sl.web.factory.UfaProjectClassesFactory;

import java.net.URL;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class overwrites the server to return an instance of a server stub.
 *
 *
 */
public class UfaProjectClassesFactoryMockImpl extends ProjectClassesFactory {

	/**
	 * One delegate is created per factory instance when the factory is constructed, and every
	 * getter below except getServer routes through it.
	 */
	UfaProjectClassesFactory ufaProjectClassesFactory = new UfaProjectClassesFactory();
	/**
	 * 
	 * Return an instance of server stub.
	 * 
	 * @return The Ufa server stub object
	 */
	@Override
	public final IArchiveService getServer() {
		// Get the ufa service mock object.
		return UfaServiceMock.getInstance();
	}


	@Override
	public CredentialsDisplayInterface getCredentialsDisplay(
			HttpServletResponse servletResponse, UserTO user) {
		// The response and user are forwarded as given, so a null user is handled however the
		// delegate handles it.
		return ufaProjectClassesFactory.getCredentialsDisplay(servletResponse, user);
	}


	@Override
	public CredentialsErrorDisplayInterface getCredentialsErrorDisplay(
			HttpServletResponse servletResponse, Exception exception) {
		// The exception is passed through unchanged, so the delegate builds the error display from
		// the original cause.
		return ufaProjectClassesFactory.getCredentialsErrorDisplay(servletResponse, exception);
	}


	@Override
	public DataDisplayInterface getDataDisplay(UserTO user,
			HttpServletRequest servletRequest,
			HttpServletResponse servletResponse, List<URL> availableDataFiles) {
		// The list of available file URLs is forwarded as the same reference the caller passed.
		return ufaProjectClassesFactory.getDataDisplay(user, servletRequest, servletResponse, availableDataFiles);
	}


	@Override
	public DataRequestErrorDisplayInterface getDataErrorDisplay(
			HttpServlet inputServlet, HttpServletRequest inputServletRequest,
			HttpServletResponse inputServletResponse, Exception inputException) {
		// All four arguments are forwarded in the order they were received.
		return ufaProjectClassesFactory.getDataErrorDisplay(inputServlet, inputServletRequest,
				inputServletResponse, inputException);
	}


	@Override
	public MetadataDisplayInterface getMetadataDisplay(
			HttpServletRequest servletRequest,
			HttpServletResponse servletResponse, DataContainer dataContainer) {
		// The data container is handed over untouched; this wrapper does not read it.
		return ufaProjectClassesFactory.getMetadataDisplay(servletRequest, servletResponse, dataContainer);
	}


	@Override
	public MetadataErrorDisplayInterface getMetadataErrorDisplay(
			HttpServletResponse servletResponse, Exception exception,
			String returnType) {
		// returnType is forwarded as given; this wrapper does not check it.
		return ufaProjectClassesFactory.getMetadataErrorDisplay(servletResponse, exception, returnType);
	}


	@Override
	public RetrievalBeanFactoryInterface getRetrievalBeanFactory() {

		// Returns whatever retrieval bean factory the delegate supplies; using the mock server has
		// no effect on it.
		return ufaProjectClassesFactory.getRetrievalBeanFactory();
	}

	
}
