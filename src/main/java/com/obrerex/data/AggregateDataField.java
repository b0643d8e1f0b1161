/*
 * A DataField that also carries an AggregateType, which defaults to Count when a constructor is
 * not given one.
 */
package com.obrerex.data;

public class AggregateDataField extends DataField  {
    private static final long serialVersionUID = 3397496125765190787L;
    
    public AggregateType aggregateType;
    
    public AggregateDataField(){
        super();
    }
    
    public AggregateDataField(String name, Class type){
        this(name, type, AggregateType.Count);
    }
    
    public AggregateDataField(String name, Class type, AggregateType aggregateType){
        super(name, type);
        this.aggregateType = aggregateType;
    }
    
    public AggregateType getAggregateType() {
        return aggregateType;
    }
    public void setAggregateType(AggregateType aggregateType) {
        this.aggregateType = aggregateType;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Matches only when the base name and type also match and both aggregate types are equal;
        // a null aggregateType never matches, not even against itself. hashCode stays the
        // inherited name-and-type one, which equal objects still share.
        if(obj instanceof AggregateDataField && super.equals(obj))
            return aggregateType != null && aggregateType.equals(((AggregateDataField)obj).getAggregateType());
        
        return false;
    }
}
