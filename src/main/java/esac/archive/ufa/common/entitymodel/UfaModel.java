/*
 * Builds, once per class loader, a fixed catalogue of queryable entities and looks them up by
 * name. The private constructor registers each entity through addEntity, and getInstance creates
 * the single instance lazily under a class lock. addEntity reads its variable arguments as
 * alternating attribute-name and type pairs, keeps them in the given order, and wraps them in an
 * anonymous IEntity. That IEntity treats the first attribute as the primary one and resolves its
 * order-by attribute by name on each call. getEntity returns null for a name that was never
 * registered.
 */
package esac.archive.ufa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The UFA entity model: the entities that can be queried, with their
 * attributes in model order.
 */
public final class UfaModel
{
	/** Logger */
	private static Logger 	logger = Logger.getLogger(UfaModel.class);

	/**
	 * Stays null until the first getInstance call builds the model.
	 */
	private static UfaModel 				UFA_MODEL = null;

	private final Map<String, IEntity> 		entities = new HashMap<String, IEntity>();

	private UfaModel()
	{
		logger.info("Into UfaModel()");
		addEntity("SWICS_MAIN_CS_EVENT", "START_TIME",
				"SWICS_MAIN_CS_EVENT_OID", LiteralType.INTEGER,
				"INSTRUMENT", LiteralType.STRING,
				"OBSERVING_MODE", LiteralType.STRING,
				"START_TIME", LiteralType.DATE,
				"DENS_ALPHA", LiteralType.DOUBLE,
				"VEL_ALPHA", LiteralType.DOUBLE,
				"TEMP_ALPHA", LiteralType.DOUBLE,
				"DENS_C6", LiteralType.DOUBLE,
				"VEL_C6", LiteralType.DOUBLE,
				"TEMP_C6", LiteralType.DOUBLE,
				"DENS_O6", LiteralType.DOUBLE);
		addEntity("PRIMARY_FILE", "FILE_NAME",
				"PRIMARY_FILE_OID", LiteralType.INTEGER,
				"FILE_NAME", LiteralType.STRING,
				"FILE_PATH", LiteralType.STRING);
		addEntity("SECONDARY_FILE", "FILE_NAME",
				"SECONDARY_FILE_OID", LiteralType.INTEGER,
				"FILE_NAME", LiteralType.STRING,
				"FILE_PATH", LiteralType.STRING);
	}

	/**
	 * Get the instance of the UFA model
	 */
	public static synchronized UfaModel 	getInstance()
	{
		if (UFA_MODEL == null)
		{
			UFA_MODEL = new UfaModel();
		}
		return UFA_MODEL;
	}

	/**
	 * @param 		name		entity name, as in RESOURCE_CLASS
	 * @return 		the entity of that name, or null
	 */
	public IEntity 							getEntity(String name)
	{
		return entities.get(name);
	}

	/**
	 * Adds an entity: its first attribute is the primary one.
	 */
	private void 							addEntity(String name, final String orderBy, Object... attributeTypes)
	{
		final List<Attribute> attributes = new ArrayList<Attribute>();
		// Arguments come in name/type pairs. For example, PRIMARY_FILE passes 6 values, so i takes
		// 0, 2 and 4 and yields three attributes. An odd count or a wrong type throws here.
		for (int i = 0; i < attributeTypes.length; i += 2)
		{
			attributes.add(new Attribute(name, (String) attributeTypes[i], (LiteralType) attributeTypes[i + 1]));
		}
		// Registering the same name again replaces the earlier entity.
		entities.put(name, new IEntity()
		{
			public List<Attribute> getAttributes()
			{
				// Returns the same list on every call, not a copy.
				return attributes;
			}

			public Attribute getAttribute(String attributeName)
			{
				for (Attribute attribute : attributes)
				{
					if (attribute.getAttributeName().equals(attributeName))
					{
						return attribute;
					}
				}
				return null;
			}

			public Attribute getPrimaryAttribute()
			{
				// Order matters: for SWICS_MAIN_CS_EVENT this is SWICS_MAIN_CS_EVENT_OID.
				return attributes.get(0);
			}

			public Attribute getOrderByAttribute()
			{
				// Gives null when orderBy is not among the attributes.
				return getAttribute(orderBy);
			}
		});
	}
}
