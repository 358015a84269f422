package com.syvora.one23recall_trial.actions.designer.meta;

public final class ItemFactory {
	
	/**
	 * Creates the FormItem subclass for a type id.
	 * @param typeId	the item's type id
	 * @return the new item, or null for an unknown type id
	 */
	public static FormItem create(int typeId) {
		FormItem item = null;
		// Each case must equal the typeId the class sets and returns from getTypeId; for example
		// 9, 10, 11 and 12 map to StaticText, TextLine, TextNote and VoiceNote.
		switch (typeId) {
		case 1 :
			item = new CheckboxItem();
			break;
		case 2 :
			item = new DividerItem();
			break;	
		case 4 :
			item = new EmailItem();
			break;
		case 5 :
			item = new AddressLocItem();
			break;
		case 6 :
			item = new PhoneItem();
			break;
		case 7 :
			item = new PhotoItem();
			break;
		case 3 :
			item = new SpinnerItem();
			break;
		case 8 :
			item = new RadioItem();
			break;
		case 12 :
			item = new VoiceNoteItem();
			break;
		case 10 :
			item = new TextLineItem();
			break;
		case 11 :
			item = new TextNoteItem();
			break;
		case 9 :
			item = new StaticTextItem();
			break;
		}
		// Null for any id without a case, including 0 and negative ids.
		return item;
	}	
}
