// Stand-in for the CEP admin API: AddStatementResponseWithActions, with no members in use.
package engine.cep.admin.api;

public class AddStatementResponseWithActions {
}
