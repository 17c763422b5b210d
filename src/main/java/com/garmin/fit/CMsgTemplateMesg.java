/*
 * Describes one message type, number 65287, as a fixed set of fields: a message index, a page
 * name, order, active flag and type, a template id and color, and ten numbered cubes, each with an
 * id and a color. A static block builds the field table once, when the class loads. The
 * constructors wrap either a Factory-created message or an existing Mesg. Every getter and setter
 * reads or writes index 0 of one field number, using the main-field subfield index. Enum-typed
 * fields are stored as Short codes and converted through each enum's getByValue and value.
 */
package com.garmin.fit;

/**
 * Implements the CMsgTemplate Fit message.
 * 
 * @category Message(s)
 */
public class CMsgTemplateMesg extends Mesg {

	/**
	 * Field-number constants for callers. The accessors and the static block repeat the same
	 * numbers as literals, so changing a constant here moves no accessor or table entry.
	 */
	public static final int MessageIndexFieldNum = 254;
	/**
	 * The page and template fields take numbers 0 through 5 in order; message_index alone sits
	 * apart at 254.
	 */
	public static final int PageNameFieldNum = 0;
	public static final int PageOrderFieldNum = 1;
	public static final int PageActiveFieldNum = 2;
	public static final int PageTypeFieldNum = 3;
	public static final int TemplateIdFieldNum = 4;
	public static final int TemplateColorFieldNum = 5;
	/**
	 * Cube n stores its id at 2n + 4 and its color at 2n + 5, so cube 1 uses 6 and 7, cube 4 uses
	 * 12 and 13, and cube 10 ends the run at 24 and 25.
	 */
	public static final int Cube1IdFieldNum = 6;
	public static final int Cube1ColorFieldNum = 7;
	public static final int Cube2IdFieldNum = 8;
	public static final int Cube2ColorFieldNum = 9;
	public static final int Cube3IdFieldNum = 10;
	public static final int Cube3ColorFieldNum = 11;
	public static final int Cube4IdFieldNum = 12;
	public static final int Cube4ColorFieldNum = 13;
	public static final int Cube5IdFieldNum = 14;
	public static final int Cube5ColorFieldNum = 15;
	public static final int Cube6IdFieldNum = 16;
	public static final int Cube6ColorFieldNum = 17;
	public static final int Cube7IdFieldNum = 18;
	public static final int Cube7ColorFieldNum = 19;
	public static final int Cube8IdFieldNum = 20;
	public static final int Cube8ColorFieldNum = 21;
	public static final int Cube9IdFieldNum = 22;
	public static final int Cube9ColorFieldNum = 23;
	public static final int Cube10IdFieldNum = 24;
	public static final int Cube10ColorFieldNum = 25;

	/**
	 * Class-wide description of this message's fields, filled in once by the static initializer
	 * below; the field is final, so it is never reassigned afterwards.
	 */
	protected static final Mesg cMsgTemplateMesg;
	static {
		// cMsgTemplate
		cMsgTemplateMesg = new Mesg("c_msg_template", 65287);
		// Each addField call pairs a field name with the same number its constant and accessors
		// use; message_index is the one entry whose number lies outside the 0 to 25 range.
		cMsgTemplateMesg.addField(new Field("message_index", 254, 132, 1.0, 0, "", false, Profile.Type.MESSAGE_INDEX));
		// page_name is the only field typed STRING, which is why its accessors move String values
		// with no enum conversion.
		cMsgTemplateMesg.addField(new Field("page_name", 0, 7, 1.0, 0, "", false, Profile.Type.STRING));
		// page_order is a plain UINT8 field, so its getter returns the stored Short as is rather
		// than mapping it to a constant.
		cMsgTemplateMesg.addField(new Field("page_order", 1, 2, 1.0, 0, "", false, Profile.Type.UINT8));
		// page_active is typed BOOL; its getter turns the stored Short into a Bool through
		// Bool.getByValue.
		cMsgTemplateMesg.addField(new Field("page_active", 2, 0, 1.0, 0, "", false, Profile.Type.BOOL));
		// This entry and the next two map to the CPageType, CTypeTemplateId and CTypeColorId
		// enums, whose getByValue methods the matching getters call.
		cMsgTemplateMesg.addField(new Field("page_type", 3, 0, 1.0, 0, "", false, Profile.Type.C_PAGE_TYPE));
		cMsgTemplateMesg.addField(new Field("template_id", 4, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_TEMPLATE_ID));
		cMsgTemplateMesg.addField(new Field("template_color", 5, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		// From here the entries alternate between a FUNCTION_ID id field and a COLOR_ID color
		// field, ten pairs in all. Every color field shares the profile type of template_color and
		// so reads back as CTypeColorId.
		cMsgTemplateMesg.addField(new Field("cube_1_id", 6, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_1_color", 7, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_2_id", 8, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_2_color", 9, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_3_id", 10, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_3_color", 11, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_4_id", 12, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_4_color", 13, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_5_id", 14, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_5_color", 15, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_6_id", 16, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_6_color", 17, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_7_id", 18, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_7_color", 19, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_8_id", 20, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_8_color", 21, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_9_id", 22, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		cMsgTemplateMesg.addField(new Field("cube_9_color", 23, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
		cMsgTemplateMesg.addField(new Field("cube_10_id", 24, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_FUNCTION_ID));
		// Last entry: cube_10_color at field number 25, the highest of the contiguous run.
		cMsgTemplateMesg.addField(new Field("cube_10_color", 25, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_COLOR_ID));
	}

	/**
	 * Constructs a CMsgTemplateMesg
	 */
	public CMsgTemplateMesg() {
		// Starts from a message that Factory builds for number 65287, the same number the static
		// table is built with.
		super(Factory.createMesg(65287));
	}

	/**
	 * Constructs a CMsgTemplateMesg from a generic Mesg.
	 *
	 * @param mesg
	 *            A generic message whose message number must be 65287
	 *            (same as CMsgTemplateMesg)
	 */

	public CMsgTemplateMesg(final Mesg mesg) {
		// Wraps the given message as is; nothing in this constructor compares its number with
		// 65287, so that condition rests with the caller.
		super(mesg);
	}

	/**
	 * Get message_index field
	 *
	 * @return message_index
	 */
	public Integer getMessageIndex() {
		// message_index is read from field 254 as an Integer; the second argument 0 picks the
		// first value of the field, as in every accessor here.
		return getFieldIntegerValue(254, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set message_index field
	 *
	 * @param messageIndex
	 */
	public void setMessageIndex(Integer messageIndex) {
		// The Integer goes to setFieldValue unconverted, unlike the enum setters, which unwrap a
		// code first.
		setFieldValue(254, 0, messageIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get page_name field
	 *
	 * @return page_name
	 */
	public String getPageName() {
		return getFieldStringValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set page_name field
	 *
	 * @param pageName
	 */
	public void setPageName(String pageName) {
		setFieldValue(0, 0, pageName, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get page_order field
	 *
	 * @return page_order
	 */
	public Short getPageOrder() {
		return getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set page_order field
	 *
	 * @param pageOrder
	 */
	public void setPageOrder(Short pageOrder) {
		// The Short page order goes straight into field 1; no range check is made here.
		setFieldValue(1, 0, pageOrder, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get page_active field
	 *
	 * @return page_active
	 */
	public Bool getPageActive() {
		// A missing page_active value comes back as null rather than as a Bool constant.
		Short value = getFieldShortValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return Bool.getByValue(value);
		}
	}

	/**
	 * Set page_active field
	 *
	 * @param pageActive
	 */
	public void setPageActive(Bool pageActive) {
		// pageActive must not be null, since reading pageActive.value throws NullPointerException
		// before setFieldValue is called; the same holds for every enum-typed setter in this
		// class.
		setFieldValue(2, 0, Short.valueOf(pageActive.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get page_type field
	 *
	 * @return page_type
	 */
	public CPageType getPageType() {
		Short value = getFieldShortValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		// This check is needed because CPageType.getByValue calls value.shortValue() and would
		// throw NullPointerException on a null code.
		if (value == null) {
			return null;
		} else {
			// Codes map by exact match: a stored 4 gives NAVIGATION and 7 gives FE_C, while an
			// unlisted code such as 9 gives INVALID instead of null.
			return CPageType.getByValue(value);
		}
	}

	/**
	 * Set page_type field
	 *
	 * @param pageType
	 */
	public void setPageType(CPageType pageType) {
		// Writes the constant's numeric code, so setPageType(CPageType.INVALID) stores 0xFF (255),
		// which getPageType maps back to INVALID.
		setFieldValue(3, 0, Short.valueOf(pageType.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get template_id field
	 *
	 * @return template_id
	 */
	public CTypeTemplateId getTemplateId() {
		// template_id follows the same read path as page_type, with field 4 and CTypeTemplateId in
		// place of field 3 and CPageType.
		Short value = getFieldShortValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeTemplateId.getByValue(value);
		}
	}

	/**
	 * Set template_id field
	 *
	 * @param templateId
	 */
	public void setTemplateId(CTypeTemplateId templateId) {
		// Stores templateId.value, the code held by the constant, as a Short in field 4.
		setFieldValue(4, 0, Short.valueOf(templateId.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get template_color field
	 *
	 * @return template_color
	 */
	public CTypeColorId getTemplateColor() {
		// template_color uses CTypeColorId, the same enum as all ten cube color getters, so one
		// color code reads the same in either place.
		Short value = getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set template_color field
	 *
	 * @param templateColor
	 */
	public void setTemplateColor(CTypeColorId templateColor) {
		setFieldValue(5, 0, Short.valueOf(templateColor.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_1_id field
	 *
	 * @return cube_1_id
	 */
	public CTypeFunctionId getCube1Id() {
		// Cube 1's id lives in field 6 (2 × 1 + 4); a null stored value yields null, and any other
		// code goes through CTypeFunctionId.getByValue.
		Short value = getFieldShortValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_1_id field
	 *
	 * @param cube1Id
	 */
	public void setCube1Id(CTypeFunctionId cube1Id) {
		setFieldValue(6, 0, Short.valueOf(cube1Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_1_color field
	 *
	 * @return cube_1_color
	 */
	public CTypeColorId getCube1Color() {
		// Cube 1's color is field 7, one above its id, and reads through CTypeColorId like
		// template_color.
		Short value = getFieldShortValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_1_color field
	 *
	 * @param cube1Color
	 */
	public void setCube1Color(CTypeColorId cube1Color) {
		setFieldValue(7, 0, Short.valueOf(cube1Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_2_id field
	 *
	 * @return cube_2_id
	 */
	public CTypeFunctionId getCube2Id() {
		Short value = getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_2_id field
	 *
	 * @param cube2Id
	 */
	public void setCube2Id(CTypeFunctionId cube2Id) {
		setFieldValue(8, 0, Short.valueOf(cube2Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_2_color field
	 *
	 * @return cube_2_color
	 */
	public CTypeColorId getCube2Color() {
		Short value = getFieldShortValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_2_color field
	 *
	 * @param cube2Color
	 */
	public void setCube2Color(CTypeColorId cube2Color) {
		setFieldValue(9, 0, Short.valueOf(cube2Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_3_id field
	 *
	 * @return cube_3_id
	 */
	public CTypeFunctionId getCube3Id() {
		// Cube 3: 2 × 3 + 4 gives id field 10, and its color sits next to it in field 11.
		Short value = getFieldShortValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_3_id field
	 *
	 * @param cube3Id
	 */
	public void setCube3Id(CTypeFunctionId cube3Id) {
		setFieldValue(10, 0, Short.valueOf(cube3Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_3_color field
	 *
	 * @return cube_3_color
	 */
	public CTypeColorId getCube3Color() {
		Short value = getFieldShortValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_3_color field
	 *
	 * @param cube3Color
	 */
	public void setCube3Color(CTypeColorId cube3Color) {
		setFieldValue(11, 0, Short.valueOf(cube3Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_4_id field
	 *
	 * @return cube_4_id
	 */
	public CTypeFunctionId getCube4Id() {
		Short value = getFieldShortValue(12, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_4_id field
	 *
	 * @param cube4Id
	 */
	public void setCube4Id(CTypeFunctionId cube4Id) {
		setFieldValue(12, 0, Short.valueOf(cube4Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_4_color field
	 *
	 * @return cube_4_color
	 */
	public CTypeColorId getCube4Color() {
		// Cube 4's color code comes from field 13, the odd member of the 12/13 pair.
		Short value = getFieldShortValue(13, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_4_color field
	 *
	 * @param cube4Color
	 */
	public void setCube4Color(CTypeColorId cube4Color) {
		setFieldValue(13, 0, Short.valueOf(cube4Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_5_id field
	 *
	 * @return cube_5_id
	 */
	public CTypeFunctionId getCube5Id() {
		Short value = getFieldShortValue(14, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_5_id field
	 *
	 * @param cube5Id
	 */
	public void setCube5Id(CTypeFunctionId cube5Id) {
		setFieldValue(14, 0, Short.valueOf(cube5Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_5_color field
	 *
	 * @return cube_5_color
	 */
	public CTypeColorId getCube5Color() {
		Short value = getFieldShortValue(15, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_5_color field
	 *
	 * @param cube5Color
	 */
	public void setCube5Color(CTypeColorId cube5Color) {
		setFieldValue(15, 0, Short.valueOf(cube5Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_6_id field
	 *
	 * @return cube_6_id
	 */
	public CTypeFunctionId getCube6Id() {
		// Cube 6's id is field 16, from 2 × 6 + 4; the null branch returns null before any enum
		// lookup is made.
		Short value = getFieldShortValue(16, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_6_id field
	 *
	 * @param cube6Id
	 */
	public void setCube6Id(CTypeFunctionId cube6Id) {
		setFieldValue(16, 0, Short.valueOf(cube6Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_6_color field
	 *
	 * @return cube_6_color
	 */
	public CTypeColorId getCube6Color() {
		Short value = getFieldShortValue(17, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_6_color field
	 *
	 * @param cube6Color
	 */
	public void setCube6Color(CTypeColorId cube6Color) {
		// Writes cube 6's color into field 17; a null cube6Color fails on .value before anything
		// is stored.
		setFieldValue(17, 0, Short.valueOf(cube6Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_7_id field
	 *
	 * @return cube_7_id
	 */
	public CTypeFunctionId getCube7Id() {
		Short value = getFieldShortValue(18, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_7_id field
	 *
	 * @param cube7Id
	 */
	public void setCube7Id(CTypeFunctionId cube7Id) {
		setFieldValue(18, 0, Short.valueOf(cube7Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_7_color field
	 *
	 * @return cube_7_color
	 */
	public CTypeColorId getCube7Color() {
		// Cube 7's color is read from field 19, which is 2 × 7 + 5.
		Short value = getFieldShortValue(19, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_7_color field
	 *
	 * @param cube7Color
	 */
	public void setCube7Color(CTypeColorId cube7Color) {
		setFieldValue(19, 0, Short.valueOf(cube7Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_8_id field
	 *
	 * @return cube_8_id
	 */
	public CTypeFunctionId getCube8Id() {
		Short value = getFieldShortValue(20, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_8_id field
	 *
	 * @param cube8Id
	 */
	public void setCube8Id(CTypeFunctionId cube8Id) {
		setFieldValue(20, 0, Short.valueOf(cube8Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_8_color field
	 *
	 * @return cube_8_color
	 */
	public CTypeColorId getCube8Color() {
		Short value = getFieldShortValue(21, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_8_color field
	 *
	 * @param cube8Color
	 */
	public void setCube8Color(CTypeColorId cube8Color) {
		setFieldValue(21, 0, Short.valueOf(cube8Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_9_id field
	 *
	 * @return cube_9_id
	 */
	public CTypeFunctionId getCube9Id() {
		// Cube 9's id is read from field 22, so its color follows in field 23.
		Short value = getFieldShortValue(22, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_9_id field
	 *
	 * @param cube9Id
	 */
	public void setCube9Id(CTypeFunctionId cube9Id) {
		setFieldValue(22, 0, Short.valueOf(cube9Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_9_color field
	 *
	 * @return cube_9_color
	 */
	public CTypeColorId getCube9Color() {
		Short value = getFieldShortValue(23, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_9_color field
	 *
	 * @param cube9Color
	 */
	public void setCube9Color(CTypeColorId cube9Color) {
		setFieldValue(23, 0, Short.valueOf(cube9Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_10_id field
	 *
	 * @return cube_10_id
	 */
	public CTypeFunctionId getCube10Id() {
		// Cube 10's id uses field 24, the last id field in the run.
		Short value = getFieldShortValue(24, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeFunctionId.getByValue(value);
		}
	}

	/**
	 * Set cube_10_id field
	 *
	 * @param cube10Id
	 */
	public void setCube10Id(CTypeFunctionId cube10Id) {
		setFieldValue(24, 0, Short.valueOf(cube10Id.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get cube_10_color field
	 *
	 * @return cube_10_color
	 */
	public CTypeColorId getCube10Color() {
		// cube_10_color, field 25, is the highest field number read here apart from message_index
		// at 254.
		Short value = getFieldShortValue(25, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeColorId.getByValue(value);
		}
	}

	/**
	 * Set cube_10_color field
	 *
	 * @param cube10Color
	 */
	public void setCube10Color(CTypeColorId cube10Color) {
		// Last setter: stores cube10Color's code as a Short in field 25, completing the ten
		// id/color pairs.
		setFieldValue(25, 0, Short.valueOf(cube10Color.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

}
