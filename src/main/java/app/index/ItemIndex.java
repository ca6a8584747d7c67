package app.index;

import java.util.List;

import model.Attribute;
import model.Category;
import model.Format;
import model.Item;
import model.ItemType;
import model.Owner;
import model.Scope;
import model.Tag;
import model.Version;

import schema.IndexHost;
import schema.Record;

/**
 * 表示一个索引定义，以list形式存储数据
 */
public class ItemIndex {
    /** 宿主对象*/
    public final IndexHost host;
    /** 种类*/
    public final Record.Key<Category, List<Item>> byCategory;
    /** 容器*/
    public final Record.Key<Owner, List<Item>> byOwner;
    /** 标签*/
    public final Record.Key<Tag, List<Item>> byTag;
    /** 群体*/
    public final Record.Key<Tag, List<Item>> byGroup;
    /** 地域*/
    public final Record.Key<Attribute, List<Item>> byRegion;
    /** 标记*/
    public final Record.Key<Attribute, List<Item>> byLabel;
    /** 状态*/
    public final Record.Key<Attribute, List<Item>> byStatus;
    /** 层级*/
    public final Record.Key<Attribute, List<Item>> byLevel;
    /** 关键字*/
    public final Record.Key<Attribute, List<Item>> byKey;
    /** 来源*/
    public final Record.Key<Attribute, List<Item>> bySource;
    /** 格式*/
    public final Record.Key<Format, List<Item>> byFormat;
    /** 尺寸*/
    public final Record.Key<Attribute, Item.Detail.Value> bySize;
    /** 范围*/
    public final Record.Key<Scope, List<Item>> byScope;
    /** 类型*/
    public final Record.Key<ItemType, List<Item>> byType;
    /** 版本*/
    public final Record.Key<Version, List<Item>> byVersion;

    /**
     * 构造器，群体、层级、关键字和来源索引置为null
     *
     * @param host 宿主对象
     * @param byCategory 按种类索引
     * @param byOwner 按容器索引
     * @param byTag 按标签索引
     * @param byRegion 按地域索引
     * @param byLabel 按标记索引
     * @param byStatus 按状态索引
     * @param byFormat 按格式索引
     * @param bySize 按尺寸索引
     * @param byScope 按范围索引
     * @param byType 按类型索引
     * @param byVersion 按版本索引
     */
    public ItemIndex(IndexHost host,
                     Record.Key byCategory,
                     Record.Key byOwner,
                     Record.Key byTag,
                     Record.Key byRegion,
                     Record.Key byLabel,
                     Record.Key byStatus,
                     Record.Key byFormat,
                     Record.Key bySize,
                     Record.Key byScope,
                     Record.Key byType,
                     Record.Key byVersion) {
        // The parameters are raw Record.Key, so assigning them to the typed fields is unchecked. A
        // key with the wrong type parameters is not caught here; it fails later, where its values
        // are read.
        this.host = host;
        this.byCategory = byCategory;
        this.byOwner = byOwner;
        this.byTag = byTag;
        // No parameter exists for the group index, so byGroup is always null for objects built
        // here. Check it for null before use.
        this.byGroup = null;
        this.byRegion = byRegion;
        this.byLabel = byLabel;
        this.byStatus = byStatus;
        // byLevel, byKey and bySource likewise always stay null through this constructor.
        this.byLevel = null;
        this.byKey = null;
        this.bySource = null;
        this.byFormat = byFormat;
        // Unlike the other keys, bySize maps to a single Item.Detail.Value and not to a List.
        this.bySize = bySize;
        this.byScope = byScope;
        this.byType = byType;
        this.byVersion = byVersion;
    }//ItemIndex
} // end of ItemIndex
