package esac.archive.ufa.common.model.transferobjects.swics;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ufa.common.entitymodel.UfaModel;

import java.util.Date;

/**
 * Result item of a SWICS main charge states event: each setter fills the
 * value of its attribute of the UFA model, kept in model order.
 */
public class SwicsMainCsEventTO
extends 	ResultBeanItem
{
	/** serial version UID */
	private static final long 		serialVersionUID = 1L;

	private static final IEntity 	ENTITY = UfaModel.getInstance().getEntity("SWICS_MAIN_CS_EVENT");

	/**
	 * Builds the item with every attribute of the entity, all null.
	 */
	public SwicsMainCsEventTO()
	{
		for (Attribute attribute : ENTITY.getAttributes())
		{
			getAttributes().put(attribute, null);
		}
	}

	/** @param value the event oid */
	public void 	setSwicsMainCsEventOid(int value)
	{
		set("SWICS_MAIN_CS_EVENT_OID", value);
	}

	/** @param value the instrument */
	public void 	setInstrument(String value)
	{
		set("INSTRUMENT", value);
	}

	/** @param value the observing mode */
	public void 	setObservingMode(String value)
	{
		set("OBSERVING_MODE", value);
	}

	/** @param value the start time */
	public void 	setStartTime(Date value)
	{
		set("START_TIME", value);
	}

	/** @param value the alpha density */
	public void 	setDensAlpha(double value)
	{
		set("DENS_ALPHA", value);
	}

	/** @param value the alpha velocity */
	public void 	setVelAlpha(double value)
	{
		set("VEL_ALPHA", value);
	}

	/** @param value the alpha temperature */
	public void 	setTempAlpha(double value)
	{
		set("TEMP_ALPHA", value);
	}

	/** @param value the C6+ density */
	public void 	setDensC6(double value)
	{
		set("DENS_C6", value);
	}

	/** @param value the C6+ velocity */
	public void 	setVelC6(double value)
	{
		set("VEL_C6", value);
	}

	/** @param value the C6+ temperature */
	public void 	setTempC6(double value)
	{
		set("TEMP_C6", value);
	}

	/** @param value the O6+ density */
	public void 	setDensO6(double value)
	{
		set("DENS_O6", value);
	}

	private void 	set(String attributeName, Object value)
	{
		getAttributes().put(ENTITY.getAttribute(attributeName), value);
	}
}
