/* Stand-in for the UFA server: its query manager, on one CSV file an entity. */
package esac.archive.ufa.server;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ufa.common.entitymodel.UfaModel;
import esac.archive.ufa.common.model.transferobjects.PrimaryFileTO;
import esac.archive.ufa.common.model.transferobjects.SecondaryFileTO;
import esac.archive.ufa.common.model.transferobjects.epac.EpacEventTO;
import esac.archive.ufa.common.model.transferobjects.swics.SwicsEventTO;
import esac.archive.ufa.ifsd.model.actions.IQueryManagerUfa;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Query manager reading &lt;data&gt;/&lt;RESOURCE_CLASS&gt;.csv (header = attribute
 * names) and keeping the rows where the conditions and QUERY hold.
 */
public 	class 	QueryManagerUfaStandIn
implements 	IQueryManagerUfa
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(QueryManagerUfaStandIn.class);

	/** One term of QUERY: ENTITY.ATTR op value */
	private static final Pattern 	TERM = Pattern.compile("\\s*(\\w+\\.\\w+)\\s*(==|!=|<=|>=|<|>)\\s*(.+?)\\s*");

	/**
	 * Runs a metadata query on the CSV file of RESOURCE_CLASS.
	 */
	public ResultBean 				doExecuteQuery(QueryBean query, UserTO user) throws RemoteServiceException
	{
		logger.info("Into QueryManagerUfaStandIn.doExecuteQuery()");
		return execute(query, query.getPage(), query.getPageSize());
	}

	/**
	 * Runs the query with all the results in one page.
	 */
	public ResultBean 				doExecutePlotQuery(QueryBean query, UserTO user) throws RemoteException
	{
		logger.info("Into QueryManagerUfaStandIn.doExecutePlotQuery()");
		try
		{
			return execute(query, 1, 0);
		}
		catch (RemoteServiceException e)
		{
			throw new RemoteException(e.getMessage());
		}
	}

	private ResultBean 				execute(QueryBean query, int page, int pageSize) throws RemoteServiceException
	{
		String resourceClass = query.getResourceClass();
		IEntity entity = UfaModel.getInstance().getEntity(resourceClass);
		if (entity == null)
		{
			throw new RemoteServiceException("Unknown RESOURCE_CLASS [" + resourceClass + "]");
		}
		// The tests: attribute, op, value
		List<Object[]> tests = new ArrayList<Object[]>();
		if (query.getConditions() != null)
		{
			for (Map.Entry<String, String> condition : query.getConditions().entrySet())
			{
				Attribute attribute = attribute(entity, resourceClass, condition.getKey());
				tests.add(new Object[] {attribute, "==", parse(attribute, condition.getValue())});
			}
		}
		if (query.getQuery() != null && !query.getQuery().trim().isEmpty())
		{
			for (String term : query.getQuery().split("(?i)\\s+AND\\s+"))
			{
				Matcher matcher = TERM.matcher(term);
				if (!matcher.matches())
				{
					throw new RemoteServiceException("Malformed QUERY [" + query.getQuery() + "]");
				}
				Attribute attribute = attribute(entity, resourceClass, matcher.group(1));
				tests.add(new Object[] {attribute, matcher.group(2), parse(attribute, matcher.group(3).replaceAll("^(['\"])(.*)\\1$", "$2"))});
			}
		}
		String selected = query.getSelectedFields();
		List<Attribute> fields = new ArrayList<Attribute>();
		for (String field : (selected == null || selected.trim().isEmpty() ? resourceClass : selected).split(","))
		{
			if (field.trim().equals(resourceClass))
			{
				fields.addAll(entity.getAttributes());
			}
			else
			{
				fields.add(attribute(entity, resourceClass, field.trim()));
			}
		}
		List<Map<Attribute, Object>> rows = read(entity, resourceClass);
		rows.removeIf(row -> !holds(row, tests));
		final Attribute orderBy = entity.getOrderByAttribute();
		rows.sort(Comparator.comparing(row -> (Comparable) row.get(orderBy), Comparator.nullsLast(Comparator.naturalOrder())));
		int size = pageSize == 0 ? rows.size() : pageSize;
		int from = Math.min(Math.max(0, (page - 1) * pageSize), rows.size());
		ResultBean result = new ResultBean();
		for (Map<Attribute, Object> row : rows.subList(from, Math.min(from + size, rows.size())))
		{
			ResultBeanItem item = new ResultBeanItem();
			for (Attribute field : fields)
			{
				item.getAttributes().put(field, row.get(field));
			}
			result.addItem(item);
		}
		result.setPaginationRB(new PaginationRB(rows.size(), page, size));
		return result;
	}

	/**
	 * @return whether every test holds on the row
	 */
	private boolean 				holds(Map<Attribute, Object> row, List<Object[]> tests)
	{
		for (Object[] test : tests)
		{
			Comparable value = (Comparable) row.get(test[0]);
			if (value == null || test[2] == null)
			{
				return false;
			}
			int c = value.compareTo(test[2]);
			String op = (String) test[1];
			if (!(op.equals("==") ? c == 0 : op.equals("!=") ? c != 0 : op.equals("<") ? c < 0
					: op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the attribute named ENTITY.ATTR of the resource class
	 */
	private Attribute 				attribute(IEntity entity, String resourceClass, String name) throws RemoteServiceException
	{
		Attribute attribute = name.startsWith(resourceClass + ".")
				? entity.getAttribute(name.substring(resourceClass.length() + 1)) : null;
		if (attribute == null)
		{
			throw new RemoteServiceException("Unknown attribute [" + name + "] of RESOURCE_CLASS [" + resourceClass + "]");
		}
		return attribute;
	}

	/**
	 * @return the value of the text as the type of the attribute, null if empty
	 */
	private Object 					parse(Attribute attribute, String text) throws RemoteServiceException
	{
		if (text.isEmpty())
		{
			return null;
		}
		try
		{
			switch (attribute.getLiteralType())
			{
			case INTEGER: return Integer.valueOf(text);
			case DOUBLE: return Double.valueOf(text);
			case BOOLEAN:
				if (!text.matches("(?i)true|false"))
				{
					throw new IllegalArgumentException(text);
				}
				return Boolean.valueOf(text);
			case DATE:
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				format.setLenient(false);
				return format.parse(text);
			default: return text;
			}
		}
		catch (Exception e)
		{
			throw new RemoteServiceException("Value [" + text + "] of [" + attribute.getCompleteName() + "] is not a "
					+ attribute.getLiteralType());
		}
	}

	/**
	 * @return the rows of the CSV file of the entity
	 */
	private List<Map<Attribute, Object>> 	read(IEntity entity, String resourceClass) throws RemoteServiceException
	{
		File file = new File(UfaServerStandIn.dataFolder(), resourceClass + ".csv");
		List<String> lines;
		try
		{
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new RemoteServiceException("Cannot read [" + file + "]: " + e);
		}
		List<Attribute> columns = new ArrayList<Attribute>();
		for (String name : lines.get(0).split(","))
		{
			columns.add(attribute(entity, resourceClass, resourceClass + "." + name.trim()));
		}
		List<Map<Attribute, Object>> rows = new ArrayList<Map<Attribute, Object>>();
		for (String line : lines.subList(1, lines.size()))
		{
			String[] cells = line.split(",", -1);
			Map<Attribute, Object> row = new HashMap<Attribute, Object>();
			for (int i = 0; i < columns.size(); i++)
			{
				row.put(columns.get(i), parse(columns.get(i), i < cells.length ? cells[i].trim() : ""));
			}
			rows.add(row);
		}
		return rows;
	}

	private static UnsupportedOperationException 	unsupported()
	{
		return new UnsupportedOperationException("Not in the UFA server stand-in");
	}

	/** Not supported. */
	public void 					doChangeLoggingLevelCommand(String loggingLevel)
	{
		throw unsupported();
	}

	/** Not supported. */
	public ResultBean 				doExecuteTwoStepsQuery(QueryBean query, IEntity entityParent, UserTO user)
	{
		throw unsupported();
	}

	/** Not supported. */
	public Integer 					doGetRequestNumber()
	{
		throw unsupported();
	}

	/** Not supported. */
	public int 						doTestRmiConnection()
	{
		throw unsupported();
	}

	/** Not supported. */
	public UserTO 					doLogin(UserTO userTO)
	{
		throw unsupported();
	}

	/** Not supported. */
	public void 					doRestartQueryManagerCache()
	{
		throw unsupported();
	}

	/** Not supported. */
	public void 					doIngestEpacEvent(EpacEventTO epacEvent, SecondaryFileTO secondaryFile, Boolean updateReadyFlag)
	{
		throw unsupported();
	}

	/** Not supported. */
	public void 					doIngestPrimaryFile(PrimaryFileTO primaryFile, Boolean flag)
	{
		throw unsupported();
	}

	/** Not supported. */
	public void 					doIngestSwicsEvent(SwicsEventTO swicsEvent, SecondaryFileTO secondaryFile, Boolean flag)
	{
		throw unsupported();
	}
}
